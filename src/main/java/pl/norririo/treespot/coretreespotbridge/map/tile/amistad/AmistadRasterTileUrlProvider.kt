package pl.norririo.treespot.coretreespotbridge.map.tile.amistad

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.TreespotDatabase

/**
 * The Amistad tile URL template ({z}/{x}/{y}) from the guide's map_tile table, under the API base
 * URL; null when the guide has none.
 */
class AmistadRasterTileUrlProvider(private val database: TreespotDatabase) {

    suspend fun get(): String? =
        database.query("SELECT url FROM map_tile WHERE id = ?", "amistad") { it.getString(0) }
            .firstOrNull()?.let { TreespotApplication.baseUrl + it }
}
