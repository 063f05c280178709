package pl.norririo.library.findRoutePanelUiLibrary.status

import pl.norririo.library.android_utils_library.Text

/**
 * The status row of the find-route panel: searching, the routes found, or why none was.
 */
sealed class FindRoutePanelState {
    data class Loading(val text: Text) : FindRoutePanelState()

    data class Success(val text: Text, val preferred: FoundRouteInfo, val others: List<FoundRouteInfo>) : FindRoutePanelState()

    data class Error(val text: Text) : FindRoutePanelState()
}
