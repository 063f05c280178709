/*
 * Loads a saved trip from the local repository, addressed by its uuid, and turns it into a
 * MapRoute for the map's route screen. The repository is fetched through Koin at load time, so the
 * serialized loader holds only the uuid. The trip's duration and distance feed both the route
 * fields and PredictionsFactory, which supplies the four prediction figures.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * The serial name marks this subtype when MapRouteLoader is serialized polymorphically, so
 * renaming it stops previously stored loaders from decoding.
 */
@SerialName("SavedTripLoader")
@Serializable
class SavedRouteMapRouteLoader(val uuid: String) : MapRouteLoader(), KoinComponent {

    override suspend fun load(): Result<MapRoute, MapRouteLoader.Error> {
        val repository = get<SavedTripsRepository>()
        // The non-null assertion throws if no full route exists for this uuid, instead of
        // returning an Error.
        val savedTripFullRoute = repository.getFullRoute(uuid = uuid)!!

        // A saved trip has at most one photo, so this yields an empty list or a single item with
        // an empty description and credit.
        val images = savedTripFullRoute.photo
            ?.let { listOf(PhotoWithDescription(photo = it, description = PhotoDescription(description = "", credit = ""))) }.orEmpty()

        // The fuel price is read from preferences on each load, so a changed price shows up the
        // next time the route loads.
        val predictions = PredictionsFactory(
            fuelPriceZl = ApplicationPreferences().fuelPriceZl,
            duration = savedTripFullRoute.attributes.duration,
            distance = savedTripFullRoute.attributes.distance,
        ).create()

        // The result is always Ok, and the cast of the identifier throws for any identity that is
        // not UUID. Points go through MapPoint.from, pois stay empty, and only the GPX download
        // and share actions are offered.
        return MapRoute(
            id = MapRoute.Id.Saved(uuid),
            name = (savedTripFullRoute.identifier as RouteIdentity.UUID).name,
            photos = images,
            duration = savedTripFullRoute.attributes.duration,
            length = savedTripFullRoute.attributes.distance,
            points = savedTripFullRoute.trace.allPoints.map(MapPoint.Companion::from),
            pois = emptyList(),
            actions = listOf(
                MapRouteAction.DownloadGpx,
                MapRouteAction.Share,
            ),
            description = savedTripFullRoute.description,
            navigationInstructions = emptyList(),
            carbonFootprintKg = predictions.carbonFootprintKg,
            fuelSavingsZl = predictions.fuelSavingsZl,
            burnedKcalPerHour = predictions.burnedKcalPerHour,
            burnedPizzaPieces = predictions.burnedPizzaPieces,
        ).let(::Ok)
    }
}
