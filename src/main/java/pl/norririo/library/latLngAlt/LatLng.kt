/*
 * A point in degrees, with the distance to another point and a degrees-minutes-seconds text form.
 * Equality compares latitude and longitude exactly, so a LatLngAlt equals a LatLng at the same
 * spot whatever its altitude.
 */
package pl.norririo.library.latLngAlt

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

open class LatLng(val latitude: Double, val longitude: Double) {

    /**
     * Great-circle (haversine) distance on a sphere of the Earth's mean radius.
     */
    fun distanceToPoint(other: LatLng): Distance {
        val dLat = Math.toRadians(other.latitude - latitude)
        val dLng = Math.toRadians(other.longitude - longitude)
        val a = sin(dLat / 2).pow(2) +
            cos(Math.toRadians(latitude)) * cos(Math.toRadians(other.latitude)) * sin(dLng / 2).pow(2)
        // Rounding can push a just above 1, which would make asin return NaN; the clamp prevents
        // that.
        return (2 * EARTH_RADIUS_METERS * asin(sqrt(a.coerceIn(0.0, 1.0)))).meters
    }

    /**
     * Degrees, minutes and seconds with the hemisphere, e.g. 50°48'41.0"N 19°07'12.0"E.
     */
    fun toGeographicCoordinateFormat(): String =
        "${dms(latitude)}${if (latitude >= 0) "N" else "S"} ${dms(longitude)}${if (longitude >= 0) "E" else "W"}"

    private fun dms(value: Double): String {
        // Works on the absolute value, and the hemisphere letter carries the sign. For 50.8114
        // this gives 182921.04 s, then 50 degrees, 48 minutes and 41.04 s, shown as 50°48'41.0".
        val totalSeconds = abs(value) * 3600
        val degrees = (totalSeconds / 3600).toInt()
        val minutes = ((totalSeconds - degrees * 3600) / 60).toInt()
        val seconds = totalSeconds - degrees * 3600 - minutes * 60
        // Locale.US keeps the decimal separator a dot.
        return "%d°%02d'%04.1f\"".format(java.util.Locale.US, degrees, minutes, seconds)
    }

    override fun equals(other: Any?) =
        other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode() = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString() = "$latitude,$longitude"

    companion object {
        const val EARTH_RADIUS_METERS = 6_371_000.0

        fun create(lat: Double, lng: Double) = LatLng(lat, lng)
    }
}
