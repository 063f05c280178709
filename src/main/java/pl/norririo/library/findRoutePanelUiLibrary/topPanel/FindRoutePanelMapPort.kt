package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.FindRouteMapCamera

/**
 * What the find-route panel needs from the map it sits over; the map's fragment provides it.
 */
interface FindRoutePanelMapPort {
    val findRouteMapCamera: FindRouteMapCamera
}
