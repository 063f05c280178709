package pl.norririo.library.coroutineLocation.provider

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import kotlin.coroutines.resume

private val locationManager get() = TreespotApplication.application.getSystemService(LocationManager::class.java)

private var cachedLocation: Location? = null

/**
 * The newest fix known without asking for a new one: the last one this library received, else
 * the device's last known location.
 */
@SuppressLint("MissingPermission")
fun getLastCachedLocation(): LocationState {
    val context = TreespotApplication.application
    if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        return LocationState.NoPermission
    }
    val location = cachedLocation ?: locationManager.getProviders(true)
        .mapNotNull { locationManager.getLastKnownLocation(it) }
        .maxByOrNull { it.time }
    return location?.let { LocationState.Success(it) } ?: LocationState.Unknown
}

/**
 * Asks for location access if needed, then listens on the device's provider for this request
 * (GPS for high accuracy where it is on) and returns the [updates]-th fix, which settles better
 * than the first.
 */
@SuppressLint("MissingPermission")
suspend fun LocationRequest.waitForLocation(permissions: SuspendPermissions, updates: Int = 1): LocationState {
    if (permissions.requestLocation() == LocationPermission.NONE) return LocationState.NoPermission
    val manager = locationManager
    val providers = if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    } else {
        listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
    }
    val provider = providers.firstOrNull { manager.isProviderEnabled(it) } ?: return LocationState.Disabled
    return suspendCancellableCoroutine { continuation ->
        var left = updates
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                cachedLocation = location
                if (--left > 0) return
                manager.removeUpdates(this)
                continuation.resume(LocationState.Success(location))
            }
        }
        manager.requestLocationUpdates(provider, interval, 0f, listener, Looper.getMainLooper())
        continuation.invokeOnCancellation { manager.removeUpdates(listener) }
    }
}
