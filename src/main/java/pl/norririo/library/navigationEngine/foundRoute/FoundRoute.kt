package pl.norririo.library.navigationEngine.foundRoute

import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.navigationEngine.landmark.Landmark

/**
 * A route found for one profile: its trace, attributes, commands and, when the service gives them,
 * eco predictions.
 */
class FoundRoute(
    val trace: Trace,
    val attributes: RouteAttributes,
    val instructions: List<Landmark>,
    val predictions: Predictions?
) {
    class Trace(val points: List<LatLng>)
}
