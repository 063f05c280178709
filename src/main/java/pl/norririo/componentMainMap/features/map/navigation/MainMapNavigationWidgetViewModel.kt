/*
 * Model behind the navigation widget. It starts from a default MainMapNavigationViewState and
 * offers three calls. Each call emits exactly one MainMapNavigationViewResult wrapping its
 * argument, and the StateWidgetModel base handles the result. No method here changes state
 * directly.
 */
package pl.norririo.componentMainMap.features.map.navigation

import androidx.lifecycle.LifecycleOwner
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewResult
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationViewState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.landmark.Landmark

class MainMapNavigationWidgetViewModel(lifecycleOwner: LifecycleOwner) :
    StateWidgetModel<MainMapNavigationViewState, MainMapNavigationViewResult, Any>(
        MainMapNavigationViewState(), lifecycleOwner
    ) {
    fun newTraceLoaded(trace: List<LatLng>) {
        emitResult(MainMapNavigationViewResult.TraceLoaded(trace))
    }

    fun clear() {
        emitResult(MainMapNavigationViewResult.Clear)
    }

    fun newLandmarks(landmarks: List<Landmark>) {
        emitResult(MainMapNavigationViewResult.NewLandmarks(landmarks))
    }
}
