/*
 * Lists guide trips. It builds SQL limited to the TRIP type plus the caller's modifiers, lets
 * TripRepository run it, and wraps each Trip in an AppTrip.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.filter
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class AppTripRepository(private val tripRepository: TripRepository) {

    /**
     * AppTripDetailRepository calls this with one id and expects exactly one trip back.
     */
    suspend fun getTrips(modifiers: List<ItemModifier>): List<AppTrip> =
        tripRepository.getTrips(
            ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.TRIP) }.filter(modifiers).buildSql()
        ).map(::AppTrip)
}
