package pl.norririo.android_map_engine.tile.row.factory

import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.row.MapTileRow

/**
 * Makes the rows of the tile ids it knows (possibleIds); null for any other id or when the tile
 * can't be had now.
 */
interface MapTileFactory {
    val possibleIds: List<MapTileId>

    suspend fun create(tileId: MapTileId): MapTileRow?
}
