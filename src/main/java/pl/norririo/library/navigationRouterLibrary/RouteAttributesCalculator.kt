package pl.norririo.library.navigationRouterLibrary

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.navigationRouterLibrary.speed.KilometerPerHour
import pl.norririo.library.units.distance.meters
import kotlin.time.Duration.Companion.hours

/**
 * Length, riding time at an average speed, and the ascent and descent summed from the altitudes of
 * the points (points without altitude count as flat).
 */
class RouteAttributesCalculator {

    fun calculate(points: List<LatLng>, speedAverage: KilometerPerHour): RouteAttributes {
        var length = 0.0
        var ascend = 0.0
        var descend = 0.0
        points.zipWithNext { a, b ->
            length += a.distanceToPoint(b).inMeters
            if (a is LatLngAlt && b is LatLngAlt) {
                val climb = b.altitude - a.altitude
                if (climb > 0) ascend += climb else descend -= climb
            }
        }
        return RouteAttributes(
            length = length.meters,
            duration = (length / 1000 / speedAverage.value).hours,
            ascend = ascend.meters,
            descent = descend.meters
        )
    }
}
