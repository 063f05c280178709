/*
 * A serializable route loader that, on load, asks the cache-backed route finder for a route
 * matching the stored specification and travel type, then turns the routing result into a
 * MapRoute. Only the two constructor fields are serialized, under the name "FindRouteLoader", and
 * navigationType goes through a custom serializer. The finder is fetched from Koin at load time
 * rather than kept in a field. Failures collapse to either an Http error that keeps the HTTP
 * detail or Unknown.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.map
import com.github.michaelbull.result.mapError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.loader.tempSerial.NavigationTypeSerializer
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.id.id
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.mapServices.routeFinder.HttpRouteFinder
import pl.norririo.treespot.mapServices.routeFinder.RoutingResult
import kotlin.random.Random

@Serializable
@SerialName("FindRouteLoader")
class FindRouteMapRouteLoader(
    @Serializable(with = NavigationTypeSerializer::class) val navigationType: NavigationType,
    val specification: FindRouteSpecification
) : MapRouteLoader(), KoinComponent {

    /**
     * Each call runs findRoute again. Whether a repeated call is answered from a cache is up to
     * CacheRouteFinder.
     */
    override suspend fun load(): Result<MapRoute, Error> {
        val cacheRouteFinder: CacheRouteFinder = get()
        return cacheRouteFinder.findRoute(specification, navigationType)
            .map { routingResult -> asMapRoute(routingResult) }
            .mapError { error ->
                if (error is HttpRouteFinder.Error.Http) {
                    // Only the Http variant of HttpRouteFinder.Error keeps its detail. Any other
                    // error value becomes Error.Unknown.
                    Error.Http(error.httpError)
                } else Error.Unknown
            }
    }

    private fun asMapRoute(routingResult: RoutingResult): MapRoute {
        val predictions = routingResult.foundRoute.predictions
        // A fresh preferences object is created on every conversion, so the fuel price is read at
        // load time.
        val preferences = ApplicationPreferences()
        val predictionsFactory = PredictionsFactory(
            fuelPriceZl = preferences.fuelPriceZl,
            duration = routingResult.foundRoute.attributes.duration,
            distance = routingResult.foundRoute.attributes.distance
        )
        // Fallback values used when the routing service returns no predictions
        val defaultPredictions = predictionsFactory.create()

        // Every conversion gets a new random Designated id, so loading the same specification
        // twice gives routes with different ids. Only DownloadGpx and Save are offered as actions.
        // Each of the last four arguments uses the service's value when present and otherwise the
        // matching value from defaultPredictions.
        return MapRoute(
            MapRoute.Id.Designated(Random.id()),
            "Trasa",
            emptyList(),
            routingResult.foundRoute.attributes.duration,
            routingResult.foundRoute.attributes.distance,
            routingResult.foundRoute.trace.points.map { MapPoint.from(it) },
            emptyList(),
            listOf(MapRouteAction.DownloadGpx, MapRouteAction.Save),
            "",
            routingResult.foundRoute.instructions,
            predictions?.carbonFootprintKg ?: defaultPredictions.carbonFootprintKg,
            predictions?.fuelSavingsZl ?: defaultPredictions.fuelSavingsZl,
            predictions?.burnedKcalPerHour ?: defaultPredictions.burnedKcalPerHour,
            predictions?.burnedPizzaPieces ?: defaultPredictions.burnedPizzaPieces
        )
    }
}
