package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.sqlbuilder.SqlQuery
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/**
 * Builds the select of guide items (table item, with its category's icon as category_icon and
 * its photo files, in order, joined by "|" as photo_files), all filters joined with AND, ordered
 * by id. withSimple() reads only the columns a search needs.
 */
class ItemSqlBuilder {
    private var columns = FULL_COLUMNS
    private val filters = mutableListOf<FilterOption>()

    fun withSimple() = apply { columns = SIMPLE_COLUMNS }

    fun filterByType(option: (column: String) -> FilterOption) = apply { filters += option(TYPE) }

    fun filter(option: FilterOption) = apply { filters += option }

    fun buildSql(): SqlQuery {
        val where = if (filters.isEmpty()) "" else " WHERE " + filters.joinToString(" AND ") { "(${it.sql})" }
        return SqlQuery(
            "SELECT $columns FROM item LEFT JOIN category ON category.id = item.category_id$where ORDER BY item.id",
            filters.flatMap { it.args }.toTypedArray()
        )
    }

    companion object {
        const val ID = "item.id"
        const val TYPE = "item.type"
        const val CATEGORY = "item.category_id"
        const val LATITUDE = "item.lat"
        const val DISTANCE = "item.distance_m"
        const val DURATION = "item.duration_min"
        const val DIFFICULTY = "item.difficulty"
        private const val SIMPLE_COLUMNS =
            "item.id, item.type, item.name, item.category_id, item.lat, item.lng, category.icon AS category_icon"
        private const val FULL_COLUMNS = "item.*, category.icon AS category_icon, (SELECT GROUP_CONCAT(file, '|') FROM " +
            "(SELECT file FROM item_photo WHERE item_photo.item_id = item.id ORDER BY seq)) AS photo_files"
    }
}
