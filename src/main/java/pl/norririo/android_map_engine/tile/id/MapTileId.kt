package pl.norririo.android_map_engine.tile.id

/**
 * Identifies one selectable base-map tile set.
 */
data class MapTileId(val id: String)

object MapTileIds {
    val amistadRaster = MapTileId("amistad_raster")
    val amistadVector = MapTileId("amistad_vector")
}
