/*
 * Holds a distance in metres; addition, ordering, equality and hashing all go through inMeters,
 * and toString gives the kilometre-and-metre text, while the extension properties at the end turn
 * plain numbers into metres.
 */
package pl.norririo.library.units.distance

import kotlin.math.roundToInt

class Distance(val inMeters: Double) : Comparable<Distance> {

    val inKilometers: Double get() = inMeters / 1000

    operator fun plus(other: Distance) = Distance(inMeters + other.inMeters)

    override fun compareTo(other: Distance) = inMeters.compareTo(other.inMeters)

    /**
     * "850 m" below a kilometre, else "12 km 340 m" ("12 km" on a whole kilometre).
     */
    fun toStringKmMetres(): String {
        // Rounds before splitting, so 12340.6 m becomes 12341, shown as "12 km 341 m".
        val meters = inMeters.roundToInt()
        val km = meters / 1000
        val rest = meters % 1000
        return when {
            km == 0 -> "$rest m"
            rest == 0 -> "$km km"
            else -> "$km km $rest m"
        }
    }

    override fun equals(other: Any?) = other is Distance && other.inMeters == inMeters

    override fun hashCode() = inMeters.hashCode()

    override fun toString() = toStringKmMetres()
}

val Int.meters get() = Distance(toDouble())
val Float.meters get() = Distance(toDouble())
val Double.meters get() = Distance(this)
