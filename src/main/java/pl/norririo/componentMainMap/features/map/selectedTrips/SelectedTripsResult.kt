package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class SelectedTripsResult : ViewResult<SelectedTripsState> {
    object RemoveSelectedAppTrips : SelectedTripsResult() {
        override fun toViewState(lastState: SelectedTripsState) = lastState.copy(selectedTrips = null)
    }

    class AppTripsSelected(private val appTrips: SelectedAppTrips) : SelectedTripsResult() {
        override fun toViewState(lastState: SelectedTripsState) = lastState.copy(selectedTrips = appTrips)
    }
}
