/*
 * Turns a tap on map segments into the trips selected there and reports them through the widget
 * model's result and event channels. clickedInSegments hands off to checkSelectedTrips, which asks
 * SelectedSegments for trip ids and a position using the trip repository and current modifiers,
 * then loads AppTrips for them from SelectedTripRepository. Clicking one trip reports it, then
 * clears the selection.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class SelectedTripsWidgetModel(
    private val tripRepository: TripRepository,
    private val selectedTripRepository: SelectedTripRepository,
    lifecycleOwner: LifecycleOwner,
) : StateWidgetModel<
        SelectedTripsState,
        SelectedTripsResult,
        SelectedTripsEvent>(
    initialState = SelectedTripsState(),
    lifecycleOwner = lifecycleOwner,
) {

    fun clickedInSegments(
        selectedSegments: SelectedSegments,
        currentTripModifiers: List<ItemModifier>,
    ) {
        checkSelectedTrips(selectedSegments, currentTripModifiers)
    }

    fun removeSelectedAppTrips() {
        emitResult(
            result = SelectedTripsResult.RemoveSelectedAppTrips,
        )
    }

    private fun checkSelectedTrips(
        segments: SelectedSegments,
        currentTripModifiers: List<ItemModifier>,
    ) {
        // The lookup runs inside launch, so clickedInSegments returns before any result is
        // emitted, and nothing here cancels work launched by an earlier click.
        launch {
            val selectedTripsId = segments.getSelectedTrips(
                repository = tripRepository,
                currentTripModifiers = currentTripModifiers,
            )

            val appTrips = selectedTripRepository.getFor(
                position = selectedTripsId.position,
                ids = selectedTripsId.tripsIds,
            )

            // The same appTrips list goes to both the result and the event, with the result
            // emitted first.
            emitResult(
                result = SelectedTripsResult.AppTripsSelected(
                    appTrips = appTrips,
                ),
            )

            emitEvent(
                event = SelectedTripsEvent.AppTripsSelected(
                    selectedAppTrips = appTrips,
                ),
            )
        }
    }

    fun appTripClicked(trip: AppTrip) {
        emitEvent(
            event = SelectedTripsEvent.AppTripClicked(
                trip = trip,
            ),
        )

        // The clicked trip is emitted as an event before the RemoveSelectedAppTrips result, so
        // listeners see which trip was picked before the selection is cleared.
        removeSelectedAppTrips()
    }
}
