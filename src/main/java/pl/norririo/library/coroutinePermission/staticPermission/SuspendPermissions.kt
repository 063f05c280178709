package pl.norririo.library.coroutinePermission.staticPermission

import pl.norririo.library.coroutinePermission.location.LocationPermission

/** Runtime permissions, asked of the user where not yet granted; each call suspends for the answer. */
interface SuspendPermissions {
    suspend fun requestCamera(): Boolean

    suspend fun requestLocation(): LocationPermission
}
