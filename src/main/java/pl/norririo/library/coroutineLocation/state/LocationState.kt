package pl.norririo.library.coroutineLocation.state

import android.location.Location

sealed class LocationState {
    class Success(val location: Location) : LocationState()
    /** The user has not granted location access. */
    object NoPermission : LocationState()
    /** Location is turned off on the device. */
    object Disabled : LocationState()
    /** No fix is known yet. */
    object Unknown : LocationState()
}
