package pl.norririo.library.mapButtonsLibrary.userLocation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

enum class UserLocationButtonState { IDLE, FOLLOWING }

/**
 * The user's location from the device and the state of the location button, shared by the map and
 * its button. In FOLLOWING the map keeps the camera on the user.
 */
class UserLocationViewModel(application: Application) : AndroidViewModel(application) {
    data class ButtonState(val state: UserLocationButtonState, val animate: Boolean)

    private val mutableButtonState = MutableStateFlow(ButtonState(UserLocationButtonState.IDLE, false))
    val buttonState: StateFlow<ButtonState> = mutableButtonState
    private val mutableLocation = MutableStateFlow<LatLngAlt?>(null)
    val location: StateFlow<LatLngAlt?> = mutableLocation

    private val locationManager = application.getSystemService(LocationManager::class.java)
    private val listener = LocationListener { mutableLocation.value = it.toLatLngAlt() }
    private var listening = false

    val hasPermission: Boolean
        get() = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    fun setButtonState(state: UserLocationButtonState, animate: Boolean) {
        mutableButtonState.value = ButtonState(state, animate)
    }

    /**
     * The button's tap: starts following the user, or stops.
     */
    fun buttonClicked() {
        val following = buttonState.value.state == UserLocationButtonState.FOLLOWING
        setButtonState(if (following) UserLocationButtonState.IDLE else UserLocationButtonState.FOLLOWING, true)
        startLocationUpdates()
    }

    /**
     * Listens to the device's GPS and network providers once the permission is granted; without it
     * this does nothing.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (listening || !hasPermission) return
        listening = true
        PROVIDERS.filter { it in locationManager.allProviders }.forEach { provider ->
            locationManager.getLastKnownLocation(provider)?.let { if (location.value == null) listener.onLocationChanged(it) }
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper())
        }
    }

    override fun onCleared() {
        locationManager.removeUpdates(listener)
    }

    private companion object {
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        const val UPDATE_INTERVAL_MS = 2_000L
    }
}
