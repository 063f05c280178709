package pl.norririo.componentMainMap.features.map.pois.searchPois

import androidx.lifecycle.LifecycleOwner
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.mvvm.architecture.result.ViewResult

data class SearchPoiMarkersState(val poi: MapRoutePoi? = null, val cloudVisible: Boolean = false)

sealed class SearchPoiMarkersResult(private val reduce: (SearchPoiMarkersState) -> SearchPoiMarkersState) :
    ViewResult<SearchPoiMarkersState> {
    override fun toViewState(lastState: SearchPoiMarkersState) = reduce(lastState)

    class Shown(poi: MapRoutePoi) : SearchPoiMarkersResult({ SearchPoiMarkersState(poi, cloudVisible = true) })
    object CloudHidden : SearchPoiMarkersResult({ it.copy(cloudVisible = false) })
    object Removed : SearchPoiMarkersResult({ SearchPoiMarkersState() })
}

class SearchPoiMarkersWidgetModel(lifecycleOwner: LifecycleOwner) :
    StateWidgetModel<SearchPoiMarkersState, SearchPoiMarkersResult, SearchPoiMarkersEvent>(SearchPoiMarkersState(), lifecycleOwner) {

    /** Shows the result with its cloud open; the other selections are cleared on CloudShowed. */
    fun showResult(poi: MapRoutePoi) {
        emitResult(SearchPoiMarkersResult.Shown(poi))
        emitEvent(SearchPoiMarkersEvent.CloudShowed)
    }

    fun hideCloud() = emitResult(SearchPoiMarkersResult.CloudHidden)

    fun selectedResultRemoved() = emitResult(SearchPoiMarkersResult.Removed)
}
