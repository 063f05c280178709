/*
 * Immutable snapshot of what the main map shows. The defaults make MainMapState() the empty
 * starting state. A null designatedRoute means no route is currently chosen.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegment

data class MainMapState(
    val segments: List<StyledSegment> = emptyList(),
    val findRouteSketchPoints: List<FindRouteSketchPoint> = emptyList(),
    val designatedRoute: NavigationTypeTrace? = null,
    val alternativeRoutes: List<NavigationTypeTrace> = emptyList(),
    val gpxPoints: List<List<RouteSegment>> = emptyList()
)
