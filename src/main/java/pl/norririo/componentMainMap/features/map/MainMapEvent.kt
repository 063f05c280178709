/*
 * Events the main map sends to its view: camera updates, segment loads and reloads, clicks on the
 * map or inside segments, tile changes, and showing or hiding the GPX cloud.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

sealed class MainMapEvent {
    class UpdateCamera(val cameraUpdateSequence: CameraUpdateSequence) : MainMapEvent()
    class SegmentsLoaded(val segments: List<StyledSegment>) : MainMapEvent()
    class SegmentsReloaded(val segments: List<StyledSegment>) : MainMapEvent()
    class MapClicked(val latLng: LatLng) : MainMapEvent()
    class ClickedInSegments(val selectedSegments: SelectedSegments) : MainMapEvent()

    class TileChanged(val mapTile: MapTile) : MainMapEvent()

    class ShowGpxCloud(val latLng: LatLng) : MainMapEvent()
    /**
     * A single object because hiding needs no data, unlike ShowGpxCloud, which carries a position.
     */
    object HideGpxCloud : MainMapEvent()

}
