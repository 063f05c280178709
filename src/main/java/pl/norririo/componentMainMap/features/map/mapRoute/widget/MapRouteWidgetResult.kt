/*
 * Reducers for the route widget. Each result copies the previous MapRouteWidgetState and changes
 * only its own fields, so routeType survives route loads and closes.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import pl.norririo.bikeRoute.RouteType
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class MapRouteWidgetResult : ViewResult<MapRouteWidgetState> {
    /**
     * Replaces the route but leaves selectedPoi as it was, so a POI chosen earlier stays selected
     * until it is cleared or the route is closed.
     */
    class MapRouteLoaded(private val route: MapRoute) : MapRouteWidgetResult() {
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            return lastState.copy(
                mapRoute = route
            )
        }
    }

    class ChangeRouteType(val routeType: RouteType) : MapRouteWidgetResult() {
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            return lastState.copy(
                routeType = routeType
            )
        }
    }

    /**
     * Clears the POI together with the route, so no selection remains once no route is shown.
     */
    object MapRouteClosed : MapRouteWidgetResult() {
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            return lastState.copy(
                mapRoute = null,
                selectedPoi = null
            )
        }
    }

    class MapPoiSelected(val poi: MapRoutePoi) : MapRouteWidgetResult() {
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            return lastState.copy(
                selectedPoi = poi
            )
        }
    }

    /**
     * Leaves the route open and clears only the selection.
     */
    object RemoveSelectedPoi : MapRouteWidgetResult() {
        override fun toViewState(lastState: MapRouteWidgetState): MapRouteWidgetState {
            return lastState.copy(
                selectedPoi = null
            )
        }
    }


}
