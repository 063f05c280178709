package pl.norririo.treespot.coretreespotbridge.map.tile

import android.content.Context
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.android_map_engine.tile.row.factory.MapTileFactory
import pl.norririo.map_engine.tile.MapTile

/**
 * The base-map tiles the factories offer, and the one the user chose (kept on the device).
 */
class MapTileRepository(context: Context, private val factories: List<MapTileFactory>) {
    private val preferences = context.getSharedPreferences("MAP_TILE_PREFERENCES", Context.MODE_PRIVATE)

    fun selected(id: MapTileId) = preferences.edit().putString(SELECTED_TILE, id.id).apply()

    fun getSelectedId(): MapTileId? = preferences.getString(SELECTED_TILE, null)?.let(::MapTileId)

    /** The chosen tile, or null when none was chosen or its factory can't make it now. */
    suspend fun getSelectedTile(): MapTile? = getSelectedId()?.let { create(it) }?.mapTile

    /** A row for each tile that can be had now. */
    suspend fun getAll(): List<MapTileRow> = factories.flatMap { it.possibleIds }.mapNotNull { create(it) }

    private suspend fun create(id: MapTileId): MapTileRow? = factories.firstOrNull { id in it.possibleIds }?.create(id)

    private companion object {
        const val SELECTED_TILE = "SELECTED_TILE"
    }
}
