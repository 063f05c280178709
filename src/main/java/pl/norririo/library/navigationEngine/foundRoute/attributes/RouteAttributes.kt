package pl.norririo.library.navigationEngine.foundRoute.attributes

import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration

/**
 * Length, riding time and elevation of a route. Built as (length, duration, ascend, descent);
 * read as distance, duration, ascend and descend.
 */
class RouteAttributes(
    length: Distance,
    val duration: Duration,
    val ascend: Distance,
    descent: Distance
) {
    val distance: Distance = length
    val descend: Distance = descent
}
