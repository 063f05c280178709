/*
 * Requests routes from the server's route finder for a set of navigation types and waypoints,
 * decodes the JSON reply into RoutingResult values and reports failures as a Result rather than by
 * throwing. findRoutes sends one GET with all types and points encoded as query parameters.
 * findRoute calls findRoutes with one type and picks that type's route from the answer.
 * toRoutingResult turns each decoded route into the navigation engine's FoundRoute, reading
 * distances as meters and durations as seconds.
 */
package pl.norririo.treespot.mapServices.routeFinder

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import io.ktor.client.HttpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.Serializable
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.foundRoute.FoundRoute
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.units.distance.meters
import kotlin.time.Duration.Companion.seconds

/**
 * Asks the route-finder service (GET route-finder/routes under the API base URL) for routes through
 * the points, one for each navigation type that it can route.
 */
class HttpRouteFinder(private val httpClient: HttpClient) {

    /**
     * Http wraps a transport, status or decoding failure, and findRoutes returns it for every
     * caught throwable; NoRoute is produced only by findRoute.
     */
    sealed class Error {
        class Http(val httpError: HttpError) : Error()

        /** The service answered, but with no route for the type. */
        object NoRoute : Error()
    }

    suspend fun findRoutes(
        navigationTypes: List<NavigationType>,
        points: List<LatLng>,
        withInstructions: Boolean
    ): Result<List<RoutingResult>, Error> = try {
        val body = httpClient.get(TreespotApplication.baseUrl + "route-finder/routes") {
            expectSuccess = true
            // Types are joined with commas and points with semicolons, each point as
            // latitude,longitude; two points give, for example, "50.8,19.1;50.9,19.2".
            parameter("types", navigationTypes.joinToString(",") { it.type })
            parameter("points", points.joinToString(";") { "${it.latitude},${it.longitude}" })
            parameter("instructions", withInstructions)
        }.bodyAsText()
        // Routes keep the server's order, and conversion runs inside the try, so a conversion
        // failure also becomes Error.Http; an empty routes list is still Ok here.
        Ok(Serialization.commonJson.decodeFromString(RoutesDto.serializer(), body).routes.map { it.toRoutingResult() })
    } catch (e: Throwable) {
        // A cancelled call lands here too, as HttpError.Unknown with the CancellationException.
        Err(Error.Http(e.mapCallError()))
    }

    /**
     * A failed findRoutes passes through andThen unchanged. A successful reply without a route
     * whose type string equals navigationType.type gives NoRoute, and when several routes match,
     * the first one wins.
     */
    suspend fun findRoute(
        navigationType: NavigationType,
        points: List<LatLng>,
        withInstructions: Boolean
    ): Result<RoutingResult, Error> =
        findRoutes(listOf(navigationType), points, withInstructions).andThen { routes ->
            routes.firstOrNull { it.type == navigationType.type }?.let { Ok(it) } ?: Err(Error.NoRoute)
        }

    @Serializable
    private class RoutesDto(val routes: List<RouteDto>)

    /**
     * ascend, descend, instructions and predictions have defaults, so a route that omits them
     * still decodes; distance and duration are required.
     */
    @Serializable
    private class RouteDto(
        val type: String,
        val distance: Double,
        val duration: Double,
        val ascend: Double = 0.0,
        val descend: Double = 0.0,
        val trace: List<List<Double>>,
        val instructions: List<InstructionDto> = emptyList(),
        val predictions: Predictions? = null
    ) {
        /**
         * Each trace entry is [lat, lng] or [lat, lng, alt], and a missing altitude becomes 0.0,
         * so [50.8, 19.1] maps to LatLngAlt(50.8, 19.1, 0.0).
         */
        fun toRoutingResult() = RoutingResult(
            type = type,
            foundRoute = FoundRoute(
                trace = FoundRoute.Trace(trace.map { LatLngAlt(it[0], it[1], it.getOrElse(2) { 0.0 }) }),
                attributes = RouteAttributes(
                    length = distance.meters,
                    duration = duration.seconds,
                    ascend = ascend.meters,
                    descent = descend.meters
                ),
                instructions = instructions.map {
                    // direction must be the exact name of a Landmark.Direction constant; otherwise
                    // valueOf throws IllegalArgumentException, which findRoutes reports as
                    // Error.Http.
                    Landmark(LatLng(it.lat, it.lng), Landmark.Direction.valueOf(it.direction), it.distance.meters)
                },
                predictions = predictions
            )
        )
    }

    @Serializable
    private class InstructionDto(val lat: Double, val lng: Double, val direction: String, val distance: Double)
}
