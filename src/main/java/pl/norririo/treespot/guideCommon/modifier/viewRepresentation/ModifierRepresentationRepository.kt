/*
 * Builds the filter controls for a category type from the database, then marks what the given
 * modifiers select.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.string
import pl.norririo.treespot.coretreespotbridge.category.Category
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * The filter controls for a kind of item: its category tree, and for trips the distance and
 * duration ranges the shipped trips span.
 */
class ModifierRepresentationRepository(private val database: TreespotDatabase) {

    suspend fun getRepresentations(type: CategoryType, modifiers: List<ItemModifier>): List<ModifierViewRepresentation> {
        val categories = getCategories(type)
        // The category control always comes first and starts with no selection; withModifiers
        // fills it in at the end.
        val representations = mutableListOf<ModifierViewRepresentation>(ModifierViewRepresentation.Category(categories, emptyList()))
        if (type == CategoryType.TRIP) {
            // One aggregate row gives min and max distance, then min and max duration, in this
            // fixed order. NULL aggregates, as when no trips exist, become 0.
            val ranges = database.query(
                "SELECT MIN(distance_m) AS min_d, MAX(distance_m) AS max_d, MIN(duration_min) AS min_t, MAX(duration_min) AS max_t FROM item WHERE type = ?",
                type.name
            ) { listOf("min_d", "max_d", "min_t", "max_t").map { column -> it.int(column) ?: 0 } }.first()
            // The selection starts at the full span until withModifiers narrows it.
            representations += ModifierViewRepresentation.TripDistance(ranges[0], ranges[1], ranges[0], ranges[1])
            representations += ModifierViewRepresentation.TripDuration(ranges[2], ranges[3], ranges[2], ranges[3])
        }
        return representations.map { it.withModifiers(modifiers) }
    }

    suspend fun getCategories(type: CategoryType): List<Category> =
        database.query("SELECT * FROM category WHERE type = ? ORDER BY id", type.name) {
            // Rows come ordered by id; a null id or name makes the !! throw.
            Category(it.int("id")!!, it.int("parent_id"), type, it.string("name")!!, it.string("icon"))
        }
}
