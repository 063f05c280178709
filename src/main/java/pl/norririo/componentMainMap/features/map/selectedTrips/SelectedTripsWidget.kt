/*
 * Draws the current trip selection on the map. Segments go to the segment drawer, trips go to a
 * cloud at the selected position, and a new selection moves the camera there. Taps in the cloud
 * are forwarded to the model through appTripClicked.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.engineWrapper.segmentDrawer.StyledSegmentDrawer
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.treespot.commonModel.model.trip.AppTrip

internal class SelectedTripsWidget(
    private val mapView: AndroidMapView,
    private val segmentDrawer: StyledSegmentDrawer<*>,
    private val mapViewModel: MainMapViewModel,
    lifecycleOwner: LifecycleOwner,
    private val model: SelectedTripsWidgetModel
) : Widget<SelectedTripsState, SelectedTripsResult, SelectedTripsEvent>(
    widgetModelInterface = model
) {

    private val scope = lifecycleOwner.lifecycleScope

    private val selectedTripsCloud = SelectedAppTripsCloud(mapView) { trip ->
        selectedTripClicked(trip)
    }

    private fun selectedTripClicked(trip: AppTrip) {
        model.appTripClicked(trip)
    }

    /**
     * Only a new selection moves the camera; AppTripClicked and any other event are ignored here.
     */
    override suspend fun resolveEvent(event: SelectedTripsEvent) {
        when (event) {
            is SelectedTripsEvent.AppTripsSelected -> {
                animateCameraToSelectedTrips(event.selectedAppTrips)
            }
            else -> {}
        }
    }

    /**
     * Camera moves go through the view model rather than the map view, using the shared default
     * animation to the selection position.
     */
    private fun animateCameraToSelectedTrips(selectedAppTrips: SelectedAppTrips) {
        mapViewModel.updateCamera(animateSequenceToPositionWithDefaultSettings(selectedAppTrips.position))
    }

    override suspend fun SelectedTripsState.renderState() {
        val selectedTrips = this.selectedTrips
        // A null selection reaches the drawer as null segments, and the cloud is hidden below, so
        // a cleared state is passed to both the drawer and the cloud.
        segmentDrawer.draw(selectedTrips?.segments)
        if (selectedTrips != null) {
            selectedTripsCloud.showCloud(selectedTrips.trips, selectedTrips.position)
        } else {
            selectedTripsCloud.hideCurrentCloud()
        }
    }
}
