package pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult

/**
 * Points to put into the find-route panel; what is left out keeps its value there (waypoints are
 * replaced).
 */
data class FindRoutePanelDataDescription(
    val origin: SearchNavigationResult? = null,
    val waypoints: List<SearchNavigationResult> = emptyList(),
    val destination: SearchNavigationResult? = null
)
