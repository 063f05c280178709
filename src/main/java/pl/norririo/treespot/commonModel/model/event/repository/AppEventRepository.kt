/*
 * Loads guide events from the database. An ItemSqlBuilder is limited to the EVENT type and
 * narrowed by the caller's modifiers, then built into SQL, and each returned row becomes an
 * AppEvent.
 */
package pl.norririo.treespot.commonModel.model.event.repository

import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.string
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.categoryIcon
import pl.norririo.treespot.commonModel.model.categoryId
import pl.norririo.treespot.commonModel.model.description
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.itemId
import pl.norririo.treespot.commonModel.model.name
import pl.norririo.treespot.commonModel.model.photos
import pl.norririo.treespot.commonModel.model.itemPosition
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.filter

class AppEventRepository(private val database: TreespotDatabase) {

    /**
     * Rows are mapped in the order the query returns them, and no sorting by date is done here.
     */
    suspend fun getEvents(modifiers: List<ItemModifier>): List<AppEvent> =
        database.query(ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.EVENT) }.filter(modifiers).buildSql()) {
            // place_id is optional: a null column gives a null placeId instead of an ItemId. The
            // start and end dates are passed on as the stored text, or null, without parsing.
            AppEvent(
                it.itemId, it.name, it.itemPosition, it.categoryId, it.categoryIcon, it.photos, it.description,
                it.int("place_id")?.let(::ItemId), it.string("start_date"), it.string("end_date")
            )
        }
}
