package pl.norririo.library.units.duration.extensions

import kotlin.time.Duration

/**
 * "25 min" under an hour, else "1 h 25 min".
 */
fun Duration.toStringMinute(): String {
    val minutes = inWholeMinutes
    return if (minutes < 60) "$minutes min" else "${minutes / 60} h ${minutes % 60} min"
}
