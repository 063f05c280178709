package pl.norririo.library.navigationViewLibrary

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * Turn-by-turn navigation: once started, each position of the user moves the current command to
 * the next one ahead on the route. The state is null while no navigation runs.
 */
class NavigationViewModel(private val locationProvider: UserLocationProvider) : BaseCoroutineViewModel() {

    data class State(
        val navigation: Navigation,
        val currentIndex: Int,
        /** Metres still to ride to the current command; null before the first position. */
        val distanceToCommand: Distance? = null
    )

    private val mutableState = MutableStateFlow<State?>(null)
    val stateFlow: StateFlow<State?> = mutableState.asStateFlow()

    private var locationJob: Job? = null

    fun start(navigation: Navigation) {
        stopIfAlreadyStarted()
        mutableState.value = State(navigation, 0)
        locationJob = launch {
            locationProvider.locationUpdates().collect { location ->
                val index = navigation.currentLandmarkIndex(location)
                val toCommand = navigation.landmarks.getOrNull(index)?.let {
                    (it.distanceFromStart.inMeters - navigation.progressAt(location).inMeters).coerceAtLeast(0.0).meters
                }
                mutableState.value = State(navigation, index, toCommand)
            }
        }
    }

    fun stopIfAlreadyStarted() {
        locationJob?.cancel()
        locationJob = null
        mutableState.value = null
    }
}
