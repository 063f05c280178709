/*
 * Each modifier becomes one FilterOption over ItemSqlBuilder columns. The filter extension applies
 * a whole list to a builder, narrowing the query once per modifier. The modifiers are
 * serializable, so lists of them can live in stored policies.
 */
package pl.norririo.treespot.guideCommon.modifier

import kotlinx.serialization.Serializable
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.category.Category as ItemCategory
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * A filter of guide items; a list of them keeps the items that pass all.
 */
@Serializable
sealed class ItemModifier {
    abstract fun toFilterOption(): FilterOption

    /** Items that have a position. */
    @Serializable
    object WithPosition : ItemModifier() {
        /**
         * A row counts as positioned when its latitude column is non-null; longitude is not
         * checked.
         */
        override fun toFilterOption() = FilterOption.NOT_NULL(ItemSqlBuilder.LATITUDE)
    }

    @Serializable
    data class Ids(val ids: List<ItemId>) : ItemModifier() {
        /**
         * Filters the ID column to the raw ints of the listed ids.
         */
        override fun toFilterOption() = FilterOption.IN(ItemSqlBuilder.ID, ids.map { it.rawValue })
    }

    /** Items in any of the categories or their subcategories. */
    @Serializable
    data class Category(val categories: List<ItemCategory>) : ItemModifier() {
        override fun toFilterOption() = categoryFilter(categories.map { it.id })
    }

    @Serializable
    data class CategoryIds(val ids: List<Int>) : ItemModifier() {
        override fun toFilterOption() = categoryFilter(ids)
    }

    @Serializable
    data class BooleanParam(val paramId: Int, val value: Boolean) : ItemModifier() {
        /**
         * Keeps items whose id appears in item_param with this param_id and value, both bound as
         * parameters.
         */
        override fun toFilterOption() = FilterOption.IN_SELECT(
            ItemSqlBuilder.ID, "SELECT item_id FROM item_param WHERE param_id = ? AND value = ?", listOf(paramId, value)
        )
    }

    @Serializable
    data class Difficulty(val difficulty: TripDifficulty) : ItemModifier() {
        /**
         * Compares the difficulty column with the enum's int, so MEDIUM matches 2.
         */
        override fun toFilterOption() = FilterOption.EQ(ItemSqlBuilder.DIFFICULTY, difficulty.value)
    }

    /** Trips from fromMeters to toMeters long, inclusive. */
    @Serializable
    data class TripDistance(val fromMeters: Int, val toMeters: Int) : ItemModifier() {
        /**
         * SQL BETWEEN includes both ends, so 1000..5000 keeps a 5000 m trip.
         */
        override fun toFilterOption() = FilterOption.BETWEEN(ItemSqlBuilder.DISTANCE, fromMeters, toMeters)
    }

    /** Trips taking fromMinutes to toMinutes, inclusive. */
    @Serializable
    data class TripDuration(val fromMinutes: Int, val toMinutes: Int) : ItemModifier() {
        override fun toFilterOption() = FilterOption.BETWEEN(ItemSqlBuilder.DURATION, fromMinutes, toMinutes)
    }

    /** Trips passing the place, and events held in it. */
    @Serializable
    data class InPlace(val placeId: ItemId) : ItemModifier() {
        /**
         * The UNION covers trips linked through trip_place and items whose own place_id is the
         * place; the id is bound twice, once per placeholder.
         */
        override fun toFilterOption() = FilterOption.IN_SELECT(
            ItemSqlBuilder.ID,
            "SELECT trip_id FROM trip_place WHERE place_id = ? UNION SELECT id FROM item WHERE place_id = ?",
            listOf(placeId.rawValue, placeId.rawValue)
        )
    }

    /**
     * Each id gets one placeholder, and the marks are used twice, so the arguments repeat the
     * list. For example, ids [3, 7] give "IN (?,?) OR parent_id IN (?,?)" with args [3, 7, 3, 7].
     * Only direct children of an id match.
     */
    protected fun categoryFilter(ids: List<Int>): FilterOption {
        val marks = ids.joinToString(",") { "?" }
        return FilterOption.IN_SELECT(
            ItemSqlBuilder.CATEGORY, "SELECT id FROM category WHERE id IN ($marks) OR parent_id IN ($marks)", ids + ids
        )
    }
}

/**
 * Applies the modifiers in list order on the same builder and returns that builder for chaining.
 */
fun ItemSqlBuilder.filter(modifiers: List<ItemModifier>) = apply { modifiers.forEach { filter(it.toFilterOption()) } }
