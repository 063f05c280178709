/*
 * Builds a MapRoute for a Treespot trip, addressed by its ItemId, from the trip details returned
 * by AppTripDetailRepository. The repository comes from Koin when load runs, so the serialized
 * loader holds only tripId. Duration and distance from the nested trip record feed both the route
 * and PredictionsFactory, and each place becomes a POI through PoiFactory.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.componentMainMap.features.map.pois.PoiFactory
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * The serial name identifies this subtype in polymorphic MapRouteLoader data, so changing it
 * breaks decoding of stored loaders.
 */
@SerialName("TreespotTripLoader")
@Serializable
class TreespotTripMapRouteLoader(
    val tripId: ItemId,
) : MapRouteLoader(), KoinComponent {

    override suspend fun load(): Result<MapRoute, MapRouteLoader.Error> {
        val repository = get<AppTripDetailRepository>()

        // The detail is used directly with no null check, and no branch here produces an Error
        // result.
        val tripDetails = repository.getTripDetail(tripId = tripId)

        // Duration and distance are read from the same trip.trip fields passed to MapRoute below,
        // so the predictions match the displayed figures.
        val predictions = PredictionsFactory(
            fuelPriceZl = ApplicationPreferences().fuelPriceZl,
            duration = tripDetails.trip.trip.duration,
            distance = tripDetails.trip.trip.distance,
        ).create()

        // Always returns Ok. Pois come from the trip's places, while navigationInstructions stay empty.
        return MapRoute(
            id = MapRoute.Id.Treespot(tripId),
            name = tripDetails.name,
            photos = tripDetails.photos,
            duration = tripDetails.trip.trip.duration,
            length = tripDetails.trip.trip.distance,
            points = tripDetails.tripTrace.allPoints,
            pois = tripDetails.places.map { PoiFactory.from(it, "mapRoutePois") },
            actions = listOf(
                MapRouteAction.DownloadGpx,
                MapRouteAction.Share,
            ),
            description = tripDetails.description.asString(),
            navigationInstructions = emptyList(),
            carbonFootprintKg = predictions.carbonFootprintKg,
            fuelSavingsZl = predictions.fuelSavingsZl,
            burnedKcalPerHour = predictions.burnedKcalPerHour,
            burnedPizzaPieces = predictions.burnedPizzaPieces,
        ).let(::Ok)
    }
}
