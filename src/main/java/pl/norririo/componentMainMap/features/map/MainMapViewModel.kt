/*
 * Turns map-screen inputs into state results and events covering segment loading, map clicks,
 * camera moves, route drawing and map tile selection. Segments are fetched from the segment
 * provider inside launch blocks and sent both as a result and as an event. The modifiers of the
 * last full load are kept, so that clearing route elements reloads with those same modifiers. A
 * map click reads the current state's segments and GPX points to choose between a segment
 * selection, a GPX cloud and a plain map click. On creation, the stored selected tile, if there is
 * one, is broadcast.
 */
package pl.norririo.componentMainMap.features.map

import kotlinx.coroutines.launch
import pl.norririo.android_map_engine.tile.row.MapTileRow
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.architecture.model.StateModel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecificationSketch
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.units.distance.meters
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.tile.MapTile
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

class MainMapViewModel(
    private val segmentProvider: SegmentProvider,
    private val mapTileRepository: MapTileRepository
) : StateModel<MainMapState, MainMapResult, MainMapEvent>(
    initialState = MainMapState()
) {
    /**
     * Starts empty, so a reload before any loadAllSegments call requests segments with no
     * modifiers.
     */
    private var lastTripModifiers = listOf<ItemModifier>()

    fun loadAllSegments(itemModifiers: List<ItemModifier>) = launch {
        val segments = segmentProvider.get(itemModifiers = itemModifiers)

        sendResult(MainMapResult.SegmentsLoaded(segments = segments))
        sendEvent(MainMapEvent.SegmentsLoaded(segments = segments))
        // Assigned only after both sends, so if get throws, the previous modifiers stay in place.
        this@MainMapViewModel.lastTripModifiers = itemModifiers
    }

    fun reloadSegmentsWithDefaultStylist() =
        launch {
            val segments = segmentProvider.get(itemModifiers = lastTripModifiers)
            sendResult(MainMapResult.SegmentsLoaded(segments = segments))
            // Unlike loadAllSegments, this sends a SegmentsReloaded event and leaves
            // lastTripModifiers unchanged.
            sendEvent(MainMapEvent.SegmentsReloaded(segments = segments))
        }

    fun updateCamera(sequence: CameraUpdateSequence) {
        emitEvent(MainMapEvent.UpdateCamera(sequence))
    }

    fun updateCamera(cameraUpdate: CameraPositionUpdate) {
        // Wraps the single update in a CameraUpdateSequence, so both overloads emit the same
        // UpdateCamera event.
        updateCamera(sequence = CameraUpdateSequence(cameraUpdate))
    }

    fun clickOnMap(latLng: LatLng, currentZoom: Float, isSelectingPoint: Boolean) {
        // Every click first hides any open GPX cloud, before a new one may be shown below.
        emitEvent(MainMapEvent.HideGpxCloud)
        val selected = segmentProvider.getSelected(
            latLng,
            stateFlow.value.segments,
            zoom = currentZoom
        )
        // Precedence: hit segments win; with none hit, point-selection mode skips the GPX check;
        // otherwise a nearby GPX point shows its cloud; otherwise the click goes to
        // selected.position.
        if (selected.isEmpty()) {
            if (isSelectingPoint) {
                return clickedInEmptyMap(selected.position)
            }
            val isClickInGpxSegment = isClickInGpxSegment(latLng)
            if (isClickInGpxSegment.first) {
                // The second value is non-null whenever the first is true, because
                // isClickInGpxSegment only pairs true with the nearest point.
                emitEvent(MainMapEvent.ShowGpxCloud(isClickInGpxSegment.second!!))
                return
            }
            return clickedInEmptyMap(selected.position)
        } else {
            return clickedInSegments(selectedSegments = selected)
        }
    }

    // A click counts as hitting a GPX route when the nearest route point is closer than 500 m
    private fun isClickInGpxSegment(latLng: LatLng): Pair<Boolean, LatLng?> {
        // Flattens the nested route segments down to their raw points and converts each one to
        // LatLng.
        val gpxPoints =
            stateFlow.value.gpxPoints.flatten().map { it.rawPoints }
                .flatten().map { it.latLong.toLatLng() }
        return when {
            gpxPoints.isEmpty() -> false to null
            else -> {
                // Sorts every point by distance and takes the nearest. For example, points 800 m
                // and 300 m away give the 300 m one, which passes the check below.
                val nearestPoint = gpxPoints.sortedBy { it.distanceToPoint(latLng) }.first()

                when {
                    nearestPoint.distanceToPoint(latLng) < 500.meters -> true to nearestPoint
                    else -> false to null
                }
            }
        }
    }

    private fun clickedInSegments(selectedSegments: SelectedSegments) {
        emitEvent(
            MainMapEvent.ClickedInSegments(
                selectedSegments = selectedSegments
            )
        )
    }

    private fun clickedInEmptyMap(position: LatLng) {
        emitEvent(
            MainMapEvent.MapClicked(
                latLng = position
            )
        )
    }

    fun reduceFocusOnTrailNetwork() {
        emitResult(MainMapResult.ReduceFocusOnTrailNetwork())
    }

    fun newFindingRouteMarkers(sketch: FindRouteSpecificationSketch) {
        emitResult(MainMapResult.FindRouteSketchPoints(sketch.points))
    }

    fun drawDesignatedRoute(trace: NavigationTypeTrace, alternativeTraces: List<NavigationTypeTrace>) {
        emitResult(
            MainMapResult.NewDesignatedRoute(
                trace = trace,
                alternativeTraces = alternativeTraces
            )
        )
        // Sent as a separate result after the route result, so drawing a route also reduces focus
        // on the trail network.
        reduceFocusOnTrailNetwork()
    }

    fun changeNavigationType(navigationType: NavigationType) {
        emitResult(MainMapResult.ChangeNavigationType(navigationType))
    }

    fun clearFindingRouteElements() {
        emitResult(MainMapResult.ClearFindingRouteElements)
        // After clearing, segments are refetched with the modifiers from the last loadAllSegments
        // call.
        reloadSegmentsWithDefaultStylist()
    }

    fun setNewTile(mapTileRow: MapTileRow) {
        // Records the selection in the repository by row id before broadcasting that row's tile.
        mapTileRepository.selected(mapTileRow.id)
        broadcastTileChanged(mapTileRow.mapTile)
    }

    private fun broadcastTileChanged(mapTile: MapTile) {
        emitEvent(MainMapEvent.TileChanged(mapTile))
    }

    fun drawGpxRoutes(points: List<List<RouteSegment>>) {
        emitResult(MainMapResult.GpxRouteLoaded(points))
    }

    init {
        launch {
            // If no tile is selected, nothing is broadcast.
            mapTileRepository.getSelectedTile()?.let {
                broadcastTileChanged(it)
            }
        }
    }
}
