package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecificationSketch
import pl.norririo.library.navigationEngine.navigation.NavigationType

/**
 * What the find-route panel asks of the screen hosting it.
 */
sealed class FindRouteTopPanelViewEvent {
    /** The chosen points changed: show them on the map. */
    class SpecificationSketchChanged(val sketch: FindRouteSpecificationSketch) : FindRouteTopPanelViewEvent()

    /** All points are chosen: find the route. */
    class StartFindingRoute(val specification: FindRouteSpecification) : FindRouteTopPanelViewEvent()

    object CancelFindingRoute : FindRouteTopPanelViewEvent()

    /** The user accepts the found route. */
    object Ready : FindRouteTopPanelViewEvent()

    /** The user picked the route found for another navigation type. */
    class ChangeNavigationType(val navigationType: NavigationType) : FindRouteTopPanelViewEvent()
}
