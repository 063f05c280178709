package pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider

import kotlinx.coroutines.flow.Flow
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * The device's position: the last known one, and updates while collected.
 */
interface UserLocationProvider {
    suspend fun lastLocation(): LatLngAlt?

    fun locationUpdates(): Flow<LatLngAlt>
}
