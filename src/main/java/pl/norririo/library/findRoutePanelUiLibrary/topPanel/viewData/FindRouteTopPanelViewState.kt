package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.navigationEngine.navigation.NavigationType

/**
 * The panel: its point slots in route order (start, stops, destination; stops hidden until
 * added), the search, the status row and the navigation type shown on the map.
 */
data class FindRouteTopPanelViewState(
    val statesMap: Map<Int, PointState>,
    val searchViewState: SearchViewState = SearchViewState.Idle,
    val panelState: FindRoutePanelState? = null,
    val selectedNavigationType: NavigationType? = null
) {
    data class PointState(val isVisible: Boolean, val selectedResult: SearchNavigationResult? = null)
}
