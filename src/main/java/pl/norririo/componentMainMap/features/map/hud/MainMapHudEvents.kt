package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.android_map_engine.tile.id.MapTileId

sealed class MainMapHudEvents {
    class ButtonsVisibilityChanged(val visible: Boolean) : MainMapHudEvents()
    class TileSelectionRequested(val currentId: MapTileId?) : MainMapHudEvents()
}
