package pl.norririo.componentMainMap.features.mapRoute

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetEvent
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRouteWidgetState

/** Renders each shown route into the detail sheet. */
internal class MapRouteWidgetStateCollector(private val fragment: MapRouteDetailFragment) : FlowCollector<MapRouteWidgetState> {
    override suspend fun emit(value: MapRouteWidgetState) {
        value.mapRoute?.let(fragment::render)
    }
}

/** A newly loaded route is shown from its top. */
internal class MapRouteWidgetEventCollector(private val fragment: MapRouteDetailFragment) : FlowCollector<MapRouteWidgetEvent> {
    override suspend fun emit(value: MapRouteWidgetEvent) {
        if (value is MapRouteWidgetEvent.MapRouteLoaded) fragment.scrollToTop()
    }
}
