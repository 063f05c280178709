package pl.norririo.map_engine.tile

import android.content.Context

/**
 * A base-map tile source.
 */
sealed class MapTile {
    /**
     * Raster tiles from a provider that the engine creates when the tile is set (for the Google
     * engine a TileProvider).
     */
    class Custom<P : Any>(val name: String, val createProvider: (Context) -> P) : MapTile()

    /**
     * Vector tiles of a style URL, for engines that draw vector tiles.
     */
    class Url(val amistadVectorUrl: String, val tileSize: Int) : MapTile()
}
