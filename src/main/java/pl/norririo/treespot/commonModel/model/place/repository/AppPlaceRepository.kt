/*
 * Loads guide places. The caller's modifiers are added to an ItemSqlBuilder already limited to the
 * PLACE type, the SQL is run, and each row becomes an AppPlace.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.framework.treespot_database.string
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.categoryIcon
import pl.norririo.treespot.commonModel.model.categoryId
import pl.norririo.treespot.commonModel.model.description
import pl.norririo.treespot.commonModel.model.itemId
import pl.norririo.treespot.commonModel.model.name
import pl.norririo.treespot.commonModel.model.photos
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.itemPosition
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.filter
import pl.norririo.treespot.treespotCommon.baseItem.Www

class AppPlaceRepository(private val database: TreespotDatabase) {

    /**
     * AppTripDetailRepository calls this with an Ids modifier and then re-sorts the result itself,
     * so it does not depend on the order returned here.
     */
    suspend fun getPlaces(modifiers: List<ItemModifier>): List<AppPlace> =
        database.query(ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.PLACE) }.filter(modifiers).buildSql()) {
            AppPlace(
                it.itemId, it.name, it.itemPosition, it.categoryId, it.categoryIcon, it.photos,
                it.description, it.string("address"), it.string("www")?.let(::Www)
            )
        }
}
