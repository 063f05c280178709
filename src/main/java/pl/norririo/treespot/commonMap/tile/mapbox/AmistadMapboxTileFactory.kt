package pl.norririo.treespot.commonMap.tile.mapbox

import pl.norririo.android_map_engine.tile.id.MapTileId
import pl.norririo.android_map_engine.tile.id.MapTileIds
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.android_map_engine.tile.row.factory.MapTileFactory
import pl.norririo.library.android_utils_library.Text
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider

class AmistadMapboxTileFactory(
    val urlProvider: AmistadRasterTileUrlProvider
) : MapTileFactory {


    override val possibleIds: List<MapTileId> = listOf(MapTileIds.amistadVector)

    /**
     * Only the Amistad vector id produces a row, and only while the provider has a URL. Any other
     * id, or no URL, returns null, which matches possibleIds.
     */
    override suspend fun create(tileId: MapTileId): MapTileRow? {
        return when (tileId) {
            MapTileIds.amistadVector -> MapTileRow(
                tileId,
                mapTile = MapTile.Url(
                    amistadVectorUrl = urlProvider.get() ?: return null,
                    tileSize = 512
                ),
                name = Text.String("Amistad vector"),
                imageTancSymbol = null
            )
            else -> null
        }
    }
}
