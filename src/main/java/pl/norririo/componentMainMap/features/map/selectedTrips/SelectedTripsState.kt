package pl.norririo.componentMainMap.features.map.selectedTrips

data class SelectedTripsState(val selectedTrips: SelectedAppTrips? = null)
