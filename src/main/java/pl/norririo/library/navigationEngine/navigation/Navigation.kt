package pl.norririo.library.navigationEngine.navigation

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import kotlin.math.cos
import kotlin.math.hypot

/**
 * A route to ride with its commands. The rider's place on the route is the nearest point of the
 * trace; the current command is the first one not yet passed from there.
 */
class Navigation(val points: List<LatLng>, val landmarks: List<Landmark>) {

    private val cumulative: List<Double> =
        points.zipWithNext { a, b -> a.distanceToPoint(b).inMeters }.runningFold(0.0) { sum, d -> sum + d }

    /** Metres along the trace to the trace point nearest the location. */
    fun progressAt(location: LatLng): Distance {
        if (points.size < 2) return 0.meters
        var best = Double.MAX_VALUE
        var progress = 0.0
        for (i in 0 until points.lastIndex) {
            val a = points[i]
            val b = points[i + 1]
            val scale = cos(Math.toRadians(a.latitude)) * METERS_PER_DEGREE
            val bx = (b.longitude - a.longitude) * scale
            val by = (b.latitude - a.latitude) * METERS_PER_DEGREE
            val px = (location.longitude - a.longitude) * scale
            val py = (location.latitude - a.latitude) * METERS_PER_DEGREE
            val lengthSquared = bx * bx + by * by
            val t = if (lengthSquared == 0.0) 0.0 else ((px * bx + py * by) / lengthSquared).coerceIn(0.0, 1.0)
            val distance = hypot(px - t * bx, py - t * by)
            if (distance < best) {
                best = distance
                progress = cumulative[i] + t * (cumulative[i + 1] - cumulative[i])
            }
        }
        return progress.meters
    }

    /** Index in landmarks of the next command ahead of the location (the last one once all are passed). */
    fun currentLandmarkIndex(location: LatLng): Int {
        val progress = progressAt(location).inMeters
        val index = landmarks.indexOfFirst { it.distanceFromStart.inMeters >= progress - PASSED_TOLERANCE_METERS }
        return if (index == -1) landmarks.lastIndex else index
    }

    private companion object {
        const val METERS_PER_DEGREE = 111_195.0
        const val PASSED_TOLERANCE_METERS = 15.0
    }
}
