/*
 * Model events: a loaded trip selection, or a tap on one trip shown in the cloud.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.treespot.commonModel.model.trip.AppTrip

sealed class SelectedTripsEvent {

    class AppTripsSelected(val selectedAppTrips: SelectedAppTrips) : SelectedTripsEvent()

    class AppTripClicked(val trip: AppTrip) : SelectedTripsEvent()
}
