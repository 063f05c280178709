/*
 * Turns Android runtime permission prompts into suspend calls. The single instance registers for
 * activity lifecycle callbacks and keeps a weak reference to the last ComponentActivity that was
 * created, started or resumed. A request for anything not yet granted registers a one-off launcher
 * in that activity's ActivityResultRegistry, launches it, and suspends until the result callback
 * resumes it. When everything asked for is granted, or no activity is followed, the current grant
 * state comes back at once without a prompt.
 */
package pl.norririo.library.coroutinePermission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.coroutinePermission.location.LocationPermission
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * The process-wide permission requester: it follows the app's activities and asks through the
 * one in front; without one, only what is already granted counts.
 */
class CoroutinePermissions private constructor(private val application: Application) :
    SuspendPermissions, Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so following an activity does not keep it alive after it finishes.
     */
    private var current = WeakReference<ComponentActivity>(null)
    /**
     * Gives each launcher a distinct registry key (coroutinePermissions0, then
     * coroutinePermissions1, and so on), so overlapping requests don't share a key.
     */
    private var requests = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override suspend fun requestCamera() = request(Manifest.permission.CAMERA).getValue(Manifest.permission.CAMERA)

    /**
     * Fine takes precedence. With both granted the answer is FINE, with only coarse it is COARSE,
     * and with neither it is NONE.
     */
    override suspend fun requestLocation(): LocationPermission {
        val granted = request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return when {
            granted.getValue(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationPermission.FINE
            granted.getValue(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationPermission.COARSE
            else -> LocationPermission.NONE
        }
    }

    private fun isGranted(permission: String) =
        application.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    private suspend fun request(vararg permissions: String): Map<String, Boolean> {
        val activity = current.get()
        // Without a followed activity there is nothing to show the dialog from, so the current
        // checks are returned.
        if (permissions.all(::isGranted) || activity == null) return permissions.associateWith(::isGranted)
        return suspendCancellableCoroutine { continuation ->
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            // Registered without a lifecycle owner, which works outside onCreate but is never
            // unregistered automatically. Both the result path and the cancellation path therefore
            // unregister by hand.
            launcher = activity.activityResultRegistry.register(
                "coroutinePermissions${requests++}", ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                launcher.unregister()
                // A permission missing from the result map falls back to the current check, so
                // every requested key is present and getValue never throws.
                continuation.resume(permissions.associateWith { result[it] ?: isGranted(it) })
            }
            // Removes the launcher if the caller is cancelled before the user answers.
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch(arrayOf(*permissions))
        }
    }

    /**
     * Activities that are not ComponentActivity leave the current reference unchanged, since they
     * have no result registry.
     */
    private fun follow(activity: Activity) {
        (activity as? ComponentActivity)?.let { current = WeakReference(it) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = follow(activity)
    override fun onActivityStarted(activity: Activity) = follow(activity)
    override fun onActivityResumed(activity: Activity) = follow(activity)
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    /**
     * Clears only when the destroyed activity is the followed one, so destroying an activity in
     * the background keeps the front one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (current.get() === activity) current.clear()
    }

    companion object {
        /**
         * Rebuilt when TreespotApplication.application is no longer the same object the cached
         * instance was made with.
         */
        private var instance: CoroutinePermissions? = null

        /**
         * The one instance; first called at the app's start (the report module creates it
         * eagerly) so that it sees the activities from the first one on.
         */
        @Synchronized
        fun getInstance(): CoroutinePermissions =
            instance?.takeIf { it.application === TreespotApplication.application }
                ?: CoroutinePermissions(TreespotApplication.application as Application).also { instance = it }
    }
}
