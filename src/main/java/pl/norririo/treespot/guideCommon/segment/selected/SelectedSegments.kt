/*
 * Turns the segments under a tap into the ids of trips using them. It combines the trip filter the
 * map shows with a trip_segment subquery and runs the result through TripRepository.
 */
package pl.norririo.treespot.guideCommon.segment.selected

import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.filter
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/**
 * The trail segments hit by a tap at position.
 */
class SelectedSegments(
    val position: LatLng,
    val identifiers: List<SegmentIdentifier>,
    val routerType: RouterType
) {
    /**
     * True when the tap hit no segment.
     */
    fun isEmpty() = identifiers.isEmpty()

    /**
     * The trips that run over the selected segments and pass the modifiers the map shows.
     */
    suspend fun getSelectedTrips(repository: TripRepository, currentTripModifiers: List<ItemModifier>): SelectedTrips {
        val segmentIds = identifiers.map { it.segmentId }
        // Type and current modifiers narrow the trips first; the router-specific subquery then
        // keeps those on a selected segment.
        val sql = ItemSqlBuilder().withSimple()
            .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
            .filter(currentTripModifiers)
            .filter(
                when (routerType) {
                    // One placeholder per segment id, so ids [5, 9] give IN (?,?) with args [5,
                    // 9]. NAVIGATION is the only branch.
                    RouterType.NAVIGATION -> FilterOption.IN_SELECT(
                        ItemSqlBuilder.ID,
                        "SELECT trip_id FROM trip_segment WHERE segment_id IN (${segmentIds.joinToString(",") { "?" }})",
                        segmentIds
                    )
                }
            )
            .buildSql()
        // Keeps only the trip ids, paired with the tapped position.
        return SelectedTrips(position, repository.getTrips(sql).map { it.id })
    }

    class SelectedTrips(val position: LatLng, val tripsIds: List<ItemId>)
}
