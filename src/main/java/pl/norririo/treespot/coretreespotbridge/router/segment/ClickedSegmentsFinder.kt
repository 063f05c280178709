package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import kotlin.math.cos
import kotlin.math.pow

/**
 * Hit-tests a tap against segment polylines. The tolerance is TOLERANCE_PX screen pixels at the
 * given zoom (Web Mercator metres per pixel at the tap's latitude).
 */
object ClickedSegmentsFinder {
    private const val TOLERANCE_PX = 24
    private const val METERS_PER_PIXEL_AT_ZOOM_0 = 156_543.034
    private const val METERS_PER_DEGREE = 111_320.0

    /**
     * The segments within the tolerance, nearest first, and the nearest point on the nearest of
     * them (null when none is hit).
     */
    fun findClickedMapSegment(click: LatLng, segments: List<MapSegment>, zoom: Float): Pair<List<MapSegment>, LatLng?> {
        val cosLat = cos(Math.toRadians(click.latitude))
        val tolerance = TOLERANCE_PX * METERS_PER_PIXEL_AT_ZOOM_0 * cosLat / 2.0.pow(zoom.toDouble())
        // Local plane in metres around the tap.
        fun x(p: LatLng) = (p.longitude - click.longitude) * METERS_PER_DEGREE * cosLat
        fun y(p: LatLng) = (p.latitude - click.latitude) * METERS_PER_DEGREE

        val hits = segments.mapNotNull { segment ->
            segment.points.zipWithNext().map { (a, b) ->
                val (ax, ay, bx, by) = listOf(x(a), y(a), x(b), y(b))
                val lengthSq = (bx - ax).pow(2) + (by - ay).pow(2)
                val t = if (lengthSq == 0.0) 0.0 else ((-ax * (bx - ax) - ay * (by - ay)) / lengthSq).coerceIn(0.0, 1.0)
                val px = ax + t * (bx - ax)
                val py = ay + t * (by - ay)
                (px * px + py * py) to LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude))
            }.minByOrNull { it.first }?.takeIf { it.first <= tolerance * tolerance }?.let { segment to it }
        }.sortedBy { it.second.first }
        return hits.map { it.first } to hits.firstOrNull()?.second?.second
    }
}
