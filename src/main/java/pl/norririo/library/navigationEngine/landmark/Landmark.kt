/*
 * A navigation command: a point, a turn direction and the distance from the route start, compared
 * by value as a data class.
 */
package pl.norririo.library.navigationEngine.landmark

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.units.distance.Distance

/**
 * One command of turn-by-turn navigation: what to do at a point of the route.
 */
data class Landmark(
    val position: LatLng,
    val direction: Direction,
    val distanceFromStart: Distance
) {
    /**
     * Each direction holds its fixed Polish phrase. Ordinals follow declaration order, so
     * inserting a constant shifts those after it.
     */
    enum class Direction(val description: String) {
        START("Rozpocznij trasę"),
        STRAIGHT("Jedź prosto"),
        SLIGHT_LEFT("Odbij w lewo"),
        LEFT("Skręć w lewo"),
        SHARP_LEFT("Skręć ostro w lewo"),
        SLIGHT_RIGHT("Odbij w prawo"),
        RIGHT("Skręć w prawo"),
        SHARP_RIGHT("Skręć ostro w prawo"),
        U_TURN("Zawróć"),
        WAYPOINT("Punkt pośredni"),
        FINISH("Cel trasy")
    }
}
