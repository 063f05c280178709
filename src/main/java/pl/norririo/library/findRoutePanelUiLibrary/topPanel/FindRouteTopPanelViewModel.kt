/*
 * Holds the find-route panel's state: five point slots keyed ORIGIN to DESTINATION, the search
 * being typed, the status row and the navigation type. Search results, map picks and the user's
 * location all end in setPoint, which stores a result in a slot and calls pointsChanged.
 * pointsChanged sends a sketch of the known positions and, once every visible slot has a position,
 * a StartFindingRoute event. State goes out through stateData and one-off requests through
 * eventsFlow. A search must be opened with startQuery before query, selectResult or
 * selectUserLocation act, since they read the slot key from the Querying state.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState.PointState
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.searchLibrary.engine.SearchEngine

/**
 * The find-route panel: start, up to MAX_WAYPOINTS stops and destination, each filled from the
 * search, the user's location or a point picked on the map. Each change of the points is shown on
 * the map; once every shown point is known, the route is asked for.
 */
open class FindRouteTopPanelViewModel(
    private val searchEngine: SearchEngine,
    private val locationProvider: UserLocationProvider
) : BaseCoroutineViewModel() {

    /**
     * Every event goes through send, which launches one coroutine per event to put it here;
     * eventsFlow is what the host collects.
     */
    private val eventChannel = EventChannel<FindRouteTopPanelViewEvent>()
    val eventsFlow = eventChannel.asFlow()

    /**
     * Seeded with initialState, so the value is never null and the getter's !! holds; every change
     * goes through the state setter.
     */
    private val mutableState = MutableLiveData(initialState())
    val stateData: LiveData<FindRouteTopPanelViewState> = mutableState
    private var state: FindRouteTopPanelViewState
        get() = mutableState.value!!
        set(value) {
            mutableState.value = value
        }

    /**
     * Assigning a new job, or null, cancels the one held before, so at most one debounced search
     * runs; endQuery and reset rely on this to stop a pending search.
     */
    private var queryJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Opens the search for slot key with empty text and no results.
     */
    fun startQuery(key: Int) {
        state = state.copy(searchViewState = SearchViewState.Querying(key, ""))
    }

    /** Searches the typed text once typing pauses. */
    fun query(text: String) {
        // Text typed with no search open is ignored.
        val querying = state.searchViewState as? SearchViewState.Querying ?: return
        // Old results are cleared at once so they never show next to newer text.
        state = state.copy(searchViewState = querying.copy(query = text, results = emptyList()))
        // Blank text sets no job, which still cancels a search already waiting. Each keystroke
        // replaces the job, so with QUERY_DELAY_MS of 300 only text left unchanged for 300 ms is
        // searched.
        queryJob = if (text.isBlank()) null else launch {
            delay(QUERY_DELAY_MS)
            // Found items without a position are dropped, since a route point needs one.
            val results = searchEngine.search(text).mapNotNull { found ->
                found.position?.let { SearchNavigationResult.CustomSearchResult(position = it, text = found.name, icon = found.photo) }
            }
            val current = state.searchViewState
            // Results are kept only if the same search is still open with the same text; after
            // endQuery, a new startQuery or applyDescription they are thrown away.
            if (current is SearchViewState.Querying && current.query == text) {
                state = state.copy(searchViewState = current.copy(results = results))
            }
        }
    }

    fun endQuery() {
        queryJob = null
        state = state.copy(searchViewState = SearchViewState.Idle)
    }

    fun selectResult(result: SearchNavigationResult) {
        // The key is read before endQuery, which resets the search to Idle and would lose it.
        val key = (state.searchViewState as? SearchViewState.Querying)?.key ?: return
        endQuery()
        setPoint(key, result)
    }

    /**
     * Stores the SelectFromMap marker in the queried slot; selectResultFromMap later replaces it
     * with the picked point.
     */
    fun selectOnMap() = selectResult(SearchNavigationResult.SelectFromMap)

    fun selectUserLocation() {
        val key = (state.searchViewState as? SearchViewState.Querying)?.key ?: return
        endQuery()
        // The lookup may suspend, so it runs in a coroutine after the search is closed.
        launch { fillWithUserLocation(key) }
    }

    /** Puts a point picked on the map into the point waiting for one; false when none waits. */
    fun selectResultFromMap(result: SearchNavigationResult): Boolean {
        // Entries iterate in slot order, so with several slots waiting, the earliest in the route
        // gets the point.
        val key = state.statesMap.entries.firstOrNull {
            it.value.isVisible && it.value.selectedResult is SearchNavigationResult.SelectFromMap
        }?.key ?: return false
        setPoint(key, result)
        return true
    }

    fun addStop() {
        // Only stop slots are ever hidden, so this takes the first unused stop; with all
        // MAX_WAYPOINTS stops shown it does nothing. The new stop is empty, so no sketch is sent.
        val key = state.statesMap.entries.firstOrNull { !it.value.isVisible }?.key ?: return
        state = state.copy(statesMap = state.statesMap + (key to PointState(isVisible = true)))
    }

    /** A stop is removed; the start or destination is only emptied. */
    fun removePoint(key: Int) {
        // A removed stop's slot becomes hidden and empty and is reused by addStop: with stops in
        // slots 1 and 2, removing 1 and adding a stop puts the new one in slot 1, ahead of the
        // stop in slot 2.
        val isStop = key != ORIGIN && key != DESTINATION
        state = state.copy(statesMap = state.statesMap + (key to PointState(isVisible = !isStop)))
        pointsChanged()
    }

    /** Reverses the route: the destination becomes the start and the stops go the other way. */
    fun swap() {
        // Only visible slots take part, and hidden ones keep their place. For visible slots 0, 2
        // and 4, slot 0 gets the old destination, 4 the old start, and 2 keeps its stop. All
        // values are read from the map before it is replaced.
        val visibleKeys = state.statesMap.filterValues { it.isVisible }.keys.toList()
        val reversed = visibleKeys.zip(visibleKeys.reversed()).associate { (key, from) -> key to state.statesMap.getValue(from) }
        state = state.copy(statesMap = state.statesMap + reversed)
        pointsChanged()
    }

    fun changeNavigationType(navigationType: NavigationType) {
        state = state.copy(selectedNavigationType = navigationType)
        send(FindRouteTopPanelViewEvent.ChangeNavigationType(navigationType))
    }

    fun ready() = send(FindRouteTopPanelViewEvent.Ready)

    fun cancel() = send(FindRouteTopPanelViewEvent.CancelFindingRoute)

    fun findingRoutePanelStateChanged(panelState: FindRoutePanelState?) {
        // The navigation type follows the one preferred by a successful result; any other state
        // keeps the type chosen before.
        state = state.copy(
            panelState = panelState,
            selectedNavigationType = (panelState as? FindRoutePanelState.Success)?.preferred?.navigationType
                ?: state.selectedNavigationType
        )
    }

    /** Fills the panel from the description; with no start known, the start is the user's location. */
    fun applyDescription(description: FindRoutePanelDataDescription) {
        // Stop slots 1 to 3. Start and destination are overwritten only when given, but every stop
        // slot is rewritten: waypoint i goes to slot i + 1, slots without a waypoint are hidden,
        // and waypoints past MAX_WAYPOINTS are dropped. With two waypoints, slots 1 and 2 are
        // shown and slot 3 is hidden.
        val stopKeys = (ORIGIN + 1 until DESTINATION).toList()
        val points = state.statesMap.toMutableMap()
        description.origin?.let { points[ORIGIN] = PointState(true, it) }
        description.destination?.let { points[DESTINATION] = PointState(true, it) }
        stopKeys.forEachIndexed { index, key ->
            points[key] = description.waypoints.getOrNull(index)?.let { PointState(true, it) } ?: PointState(false)
        }
        // The search is closed; a search still running then finds Idle and drops its results.
        state = state.copy(statesMap = points, searchViewState = SearchViewState.Idle)
        pointsChanged()
        // The sketch is sent first with what is known; the user's location comes later through
        // setPoint, which sends it again.
        if (points.getValue(ORIGIN).selectedResult == null) launch { fillWithUserLocation(ORIGIN) }
    }

    fun reset() {
        queryJob = null
        state = initialState()
    }

    private suspend fun fillWithUserLocation(key: Int) {
        val location = locationProvider.lastLocation()
        // With no position, the slot is left as it is and the status row shows the error.
        if (location == null) {
            state = state.copy(panelState = FindRoutePanelState.Error(Text.Resource(R.string.find_route_no_location)))
        } else {
            setPoint(key, SearchNavigationResult.Location.Found(location, Text.Resource(R.string.find_route_my_location)))
        }
    }

    private fun setPoint(key: Int, result: SearchNavigationResult) {
        // Setting a result also makes the slot visible.
        state = state.copy(statesMap = state.statesMap + (key to PointState(isVisible = true, selectedResult = result)))
        pointsChanged()
    }

    private fun pointsChanged() {
        // Values iterate in slot order, so this is the route from start to destination.
        val visible = state.statesMap.values.filter { it.isVisible }
        val sketch = visible.mapIndexedNotNull { index, point ->
            point.selectedResult?.position?.let {
                // The type comes from the index among visible slots, not from the key, and a slot
                // without a position still counts. With visible slots 0, 1 and 4 and slot 1 empty,
                // the sketch is a start and a destination.
                val type = when (index) {
                    0 -> FindRouteSketchPoint.Type.ORIGIN
                    visible.lastIndex -> FindRouteSketchPoint.Type.DESTINATION
                    else -> FindRouteSketchPoint.Type.WAYPOINT
                }
                FindRouteSketchPoint(it, type)
            }
        }
        // The sketch is sent on every change, even with points missing.
        send(FindRouteTopPanelViewEvent.SpecificationSketchChanged(FindRouteSpecificationSketch(sketch)))
        val points = visible.mapNotNull { point ->
            point.selectedResult?.let { result -> result.position?.let { FindRoutePoint(it, result.label) } }
        }
        // The route is asked for only when each visible slot has a result with a position; with
        // three visible slots and one empty, 2 ≠ 3 and nothing is sent.
        if (points.size == visible.size) send(FindRouteTopPanelViewEvent.StartFindingRoute(FindRouteSpecification(points)))
    }

    private fun send(event: FindRouteTopPanelViewEvent) {
        launch { eventChannel.sendEvent(event) }
    }

    /**
     * Keys ORIGIN to DESTINATION are inserted in order, and later updates through + and
     * toMutableMap keep that order, which the slot-order iteration elsewhere depends on. Only the
     * start and destination are shown at first.
     */
    private fun initialState() = FindRouteTopPanelViewState(
        statesMap = (ORIGIN..DESTINATION).associateWith { PointState(isVisible = it == ORIGIN || it == DESTINATION) }
    )

    companion object {
        const val ORIGIN = 0
        const val MAX_WAYPOINTS = 3
        // Slot keys are 0 for the start, 1 to 3 for stops and 4 for the destination.
        const val DESTINATION = MAX_WAYPOINTS + 1
        private const val QUERY_DELAY_MS = 300L
    }
}
