package pl.norririo.android_map_engine.tile.row

import androidx.annotation.DrawableRes
import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.library.android_utils_library.Text
import pl.norririo.map_engine.tile.MapTile

/**
 * One row of the tile picker: the tile, its name and an optional symbol.
 */
data class MapTileRow(
    val id: MapTileId,
    val mapTile: MapTile,
    val name: Text,
    @DrawableRes val imageTancSymbol: Int?,
)
