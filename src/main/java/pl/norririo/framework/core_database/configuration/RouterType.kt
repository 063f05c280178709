package pl.norririo.framework.core_database.configuration

/**
 * NAVIGATION: the trail network is a set of segments, and the trips running over a segment are
 * found through the segment's id.
 */
enum class RouterType {
    NAVIGATION
}
