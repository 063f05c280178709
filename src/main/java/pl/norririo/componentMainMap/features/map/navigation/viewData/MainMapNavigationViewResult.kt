package pl.norririo.componentMainMap.features.map.navigation.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.navigationEngine.landmark.Landmark

sealed class MainMapNavigationViewResult : ViewResult<MainMapNavigationViewState> {
    class TraceLoaded(private val trace: List<LatLng>) : MainMapNavigationViewResult() {
        override fun toViewState(lastState: MainMapNavigationViewState) = lastState.copy(trace = trace)
    }

    object Clear : MainMapNavigationViewResult() {
        override fun toViewState(lastState: MainMapNavigationViewState) = MainMapNavigationViewState()
    }

    class NewLandmarks(private val landmarks: List<Landmark>) : MainMapNavigationViewResult() {
        override fun toViewState(lastState: MainMapNavigationViewState) = lastState.copy(landmarks = landmarks)
    }
}
