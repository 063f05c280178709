/*
 * Offers the Amistad raster layer as a map tile row. It does so only when asked for that id and
 * when the URL provider currently returns a URL; in every other case it returns null. The tile
 * provider that is built receives the storage directory and the URL.
 */
package pl.norririo.treespot.commonMap.tile.google

import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.android_map_engine.tile.row.factory.MapTileFactory
import pl.norririo.library.android_utils_library.Text
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider

class AmistadGoogleMapTileFactory(
    private val directory: String,
    private val amistadRasterTileUrlProvider: AmistadRasterTileUrlProvider
) : MapTileFactory {

    override suspend fun create(tileId: MapTileId): MapTileRow? {
        // The URL is read on every call, so a layer row appears only while a URL is available.
        val amistadUrl = amistadRasterTileUrlProvider.get()
        return if (tileId == MapTileIds.amistadRaster && amistadUrl != null) {
            // The lambda builds an AmistadGoogleTileProvider from its argument, the directory and
            // the captured URL each time it is invoked.
            val customTile = MapTile.Custom("amistad") {
                AmistadGoogleTileProvider(it, directory, amistadUrl)
            }
            MapTileRow(
                tileId, customTile,
                Text.String("Amistad"), null
            )
        } else null
    }

    /**
     * This is the only id that create can turn into a row.
     */
    override val possibleIds: List<MapTileId> = listOf(MapTileIds.amistadRaster)
}
