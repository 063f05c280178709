/*
 * Reducer steps for the main map screen: each result's toViewState takes the previous MainMapState
 * and returns a copy with only its own fields replaced, leaving every other field as it was. The
 * route-finding results share designatedRoute and alternativeRoutes. NewDesignatedRoute fills
 * them, ChangeNavigationType reshuffles them, and ClearFindingRouteElements empties them along
 * with the sketch points. So ChangeNavigationType only has routes to choose from after a
 * NewDesignatedRoute.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.library.architecture.result.ViewResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSketchPoint
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegment

sealed class MainMapResult : ViewResult<MainMapState> {

    class SegmentsLoaded(
        val segments: List<StyledSegment>
    ) : MainMapResult() {

        override fun toViewState(oldState: MainMapState): MainMapState {
            return oldState.copy(segments = this.segments)
        }
    }

    class ReduceFocusOnTrailNetwork : MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState {
            // Each segment is reduced with reducedTo(1). `apply` passes the new list to
            // LessFocusStylist.applyStyle and yields that same list, not applyStyle's return
            // value, as the new segments.
            val segmentsWithLessFocus = oldState.segments
                .map { it.reducedTo(1) }
                .apply(LessFocusStylist::applyStyle)
            return oldState.copy(segments = segmentsWithLessFocus)
        }
    }

    /**
     * Has no payload, so it is a single object. It leaves segments and gpxPoints untouched.
     */
    object ClearFindingRouteElements : MainMapResult() {
        override fun toViewState(oldState: MainMapState): MainMapState {
            return oldState.copy(
                findRouteSketchPoints = emptyList(),
                designatedRoute = null,
                alternativeRoutes = emptyList()
            )
        }
    }

    class FindRouteSketchPoints(
        val points: List<FindRouteSketchPoint>
    ) : MainMapResult() {

        override fun toViewState(oldState: MainMapState): MainMapState {
            return oldState.copy(
                findRouteSketchPoints = this.points,
            )
        }
    }

    class NewDesignatedRoute(
        private val trace: NavigationTypeTrace,
        private val alternativeTraces: List<NavigationTypeTrace>
    ) : MainMapResult() {

        override fun toViewState(oldState: MainMapState): MainMapState {
            return oldState.copy(
                designatedRoute = this.trace,
                alternativeRoutes = this.alternativeTraces
            )
        }
    }

    class ChangeNavigationType(
        private val navigationType: NavigationType
    ) : MainMapResult() {

        /**
         * Pools the current and alternative routes, then promotes the first one matching the
         * chosen type. For example, designated A(walk) with alternatives [B(bike), C(car)] and
         * bike chosen gives designated B and alternatives [A, C]. If none matches, designatedRoute
         * becomes null and every route stays an alternative. Any other routes of the same type are
         * dropped by the filter.
         */
        override fun toViewState(oldState: MainMapState): MainMapState {
            val oldRoutes = buildList {
                if (oldState.designatedRoute != null) {
                    add(oldState.designatedRoute)
                }
                addAll(oldState.alternativeRoutes)
            }
            val newDesignatedRoute = oldRoutes.find { it.navigationType == this.navigationType }
            val newAlternativeRoutes = oldRoutes.filter { it.navigationType != this.navigationType }

            return oldState.copy(
                designatedRoute = newDesignatedRoute,
                alternativeRoutes = newAlternativeRoutes
            )
        }
    }

    class GpxRouteLoaded(
        private val gpxPoints: List<List<RouteSegment>>
    ) : MainMapResult() {

        /**
         * Replaces the whole nested list rather than appending to it.
         */
        override fun toViewState(oldState: MainMapState): MainMapState {
            return oldState.copy(gpxPoints = this.gpxPoints)
        }
    }
}
