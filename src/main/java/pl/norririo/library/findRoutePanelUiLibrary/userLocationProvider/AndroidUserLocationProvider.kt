/*
 * Gives the device position from the GPS and network providers of LocationManager. lastLocation
 * returns the newest stored fix and, when none is stored, waits for the first one from
 * locationUpdates.
 */
package pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * Positions from the system LocationManager (GPS, else network). Without the location permission
 * there are none.
 */
@SuppressLint("MissingPermission")
class AndroidUserLocationProvider(context: Context) : UserLocationProvider {

    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override suspend fun lastLocation(): LatLngAlt? {
        // Each provider is queried on its own; any exception, such as a SecurityException without
        // the permission, counts as no fix from that provider instead of failing. The fix with the
        // latest time wins.
        val known = PROVIDERS.mapNotNull { provider ->
            runCatching { manager.getLastKnownLocation(provider) }.getOrNull()
        }.maxByOrNull { it.time }
        // With no stored fix it waits up to 5 seconds, and returns null if none arrives.
        return known?.toLatLngAlt() ?: withTimeoutOrNull(WAIT_FOR_FIX_MS) { locationUpdates().firstOrNull() }
    }

    override fun locationUpdates(): Flow<LatLngAlt> = callbackFlow {
        val listener = LocationListener { trySend(it.toLatLngAlt()) }
        try {
            // Only providers present on the device are asked, at most every 1000 ms and with no
            // minimum distance, with callbacks on the main looper.
            PROVIDERS.filter { manager.allProviders.contains(it) }.forEach {
                manager.requestLocationUpdates(it, 1000L, 0f, listener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            // Without the permission, the flow ends without values.
            close()
        }
        // The listener is unregistered when the collector stops.
        awaitClose { manager.removeUpdates(listener) }
    }

    private companion object {
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        const val WAIT_FOR_FIX_MS = 5_000L
    }
}
