/*
 * Loads the trail segments of filtered trips with two queries and turns each into a StyledSegment
 * through the decorator.
 */
package pl.norririo.treespot.guideCommon.segment

import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.framework.treespot_database.double
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.filter
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator

/**
 * The trail network segments of the trips that pass the modifiers, styled by the decorator.
 */
class StyledSegmentsRepository(
    private val database: TreespotDatabase,
    private val decorator: StyledSegmentDecorator
) {

    suspend fun getStyled(itemModifiers: List<ItemModifier>): List<StyledSegment> {
        // Selects trip items that pass the modifiers; its SQL is nested as a subquery in both
        // queries below.
        val trips = ItemSqlBuilder().withSimple()
            .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
            .filter(itemModifiers)
            .buildSql()
        // The outer SELECT id keeps just the id column of the trip select. Both queries embed it,
        // so each binds trips.args.
        val segmentIds = "SELECT segment_id FROM trip_segment WHERE trip_id IN (SELECT id FROM (${trips.sql}))"
        // Groups parameter rows by segment into (param_id, value) pairs: rows (4,1,7) and (4,2,3)
        // give 4 -> [(1,7), (2,3)].
        val params = database.query("SELECT * FROM segment_param WHERE segment_id IN ($segmentIds)", *trips.args) {
            Triple(it.int("segment_id")!!, it.int("param_id")!!, it.int("value")!!)
        }.groupBy({ it.first }, { it.second to it.third })
        // Sorting by segment and seq keeps each segment's points in trace order after grouping; a
        // missing altitude becomes 0.0.
        val points = database.query(
            "SELECT * FROM segment_point WHERE segment_id IN ($segmentIds) ORDER BY segment_id, seq", *trips.args
        ) { it.int("segment_id")!! to MapPoint(it.double("lat")!!, it.double("lng")!!, it.double("alt") ?: 0.0) }
        // Only segments with at least one point are returned; a segment without params gets an
        // empty map.
        return points.groupBy({ it.first }, { it.second }).map { (id, segmentPoints) ->
            decorator.decorate(MapSegment(id, segmentPoints, params[id].orEmpty().toMap()))
        }
    }
}
