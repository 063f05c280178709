/*
 * Reads guide articles and app pages from the guide database. Both public methods start an
 * ItemSqlBuilder limited to one CategoryType, add their own conditions, and pass it to the private
 * get. That method runs the SQL and maps each row to an AppArticle through the shared column
 * extensions. getPage takes the first row, so an unknown slug gives null, and duplicate slugs give
 * whichever row the query returns first.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.framework.treespot_database.string
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.commonModel.model.categoryId
import pl.norririo.treespot.commonModel.model.description
import pl.norririo.treespot.commonModel.model.itemId
import pl.norririo.treespot.commonModel.model.name
import pl.norririo.treespot.commonModel.model.photos
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.filter

class AppArticleRepository(private val database: TreespotDatabase) {

    /**
     * The caller's modifiers are added on top of the ARTICLE type filter, so they act only within
     * articles.
     */
    suspend fun getArticles(modifiers: List<ItemModifier>): List<AppArticle> = get(
        ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }.filter(modifiers)
    )

    /** The page of the app with the slug (app-info, app-accessibility, privacy-policy). */
    suspend fun getPage(slug: String): AppArticle? = get(
        ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.PAGE) }.filter(FilterOption.EQ("item.slug", slug))
    ).firstOrNull()

    /**
     * Rows are mapped in the order the query returns them. Both getArticles and getPage go through
     * here, so a change to the row mapping affects both.
     */
    private suspend fun get(builder: ItemSqlBuilder) = database.query(builder.buildSql()) {
        // slug is the only column read by name here, and it may be null, as AppArticle allows.
        AppArticle(it.itemId, it.name, it.string("slug"), it.categoryId, it.photos, it.description)
    }
}
