package pl.norririo.library.findRoutePanelUiLibrary.topPanel.state

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult

/**
 * The panel's search: idle, or a query typed for one point with what it found so far.
 */
sealed class SearchViewState {
    object Idle : SearchViewState()

    data class Querying(
        val key: Int,
        val query: String,
        val results: List<SearchNavigationResult> = emptyList()
    ) : SearchViewState()
}
