/*
 * Drives the main map HUD through a state flow that holds the default camera sequence and an event
 * channel for one-off signals such as button visibility and tile selection requests. Each public
 * method launches a coroutine in the view model to emit or send, so delivery happens after the
 * method returns. State updates copy the current value and change one field.
 */
package pl.norririo.componentMainMap.features.map.hud

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository

class MainMapHudViewModel(
    val repository: MapTileRepository
) : BaseCoroutineViewModel() {

    private val _stateFlow = MutableStateFlow(MainMapHudState())
    /**
     * Read-only view of the same flow for observers.
     */
    val stateFlow: StateFlow<MainMapHudState> = _stateFlow

    internal val eventsChannel = EventChannel<MainMapHudEvents>()

    /**
     * The UI collects one-off HUD events here.
     */
    val eventsFlow: Flow<MainMapHudEvents> = eventsChannel.asFlow()

    fun hideHud() {
        launch {
            eventsChannel.sendEvent(
                MainMapHudEvents.ButtonsVisibilityChanged(visible = false)
            )
        }
    }

    fun showHud() {
        launch {
            eventsChannel.sendEvent(
                MainMapHudEvents.ButtonsVisibilityChanged(visible = true)
            )
        }
    }

    fun newDefaultCamera(updateSequence: CameraUpdateSequence) {
        launch {
            // Copying keeps any other state fields and swaps only the camera sequence.
            _stateFlow.emit(
                stateFlow.value.copy(
                    defaultCameraUpdateSequence = updateSequence
                )
            )
        }
    }

    fun removeDefaultCamera() {
        launch {
            // Null tells observers that no default camera is set.
            _stateFlow.emit(
                stateFlow.value.copy(
                    defaultCameraUpdateSequence = null
                )
            )
        }
    }

    fun tileSelectionRequested() {
        // The id is read synchronously at call time, before the coroutine starts, so the event
        // carries the selection as it was when the request was made.
        val currentId = repository.getSelectedId()

        launch {
            eventsChannel.sendEvent(
                MainMapHudEvents.TileSelectionRequested(currentId)
            )
        }
    }

}
