/*
 * Shows the user's location on the map. showUserLocation starts location updates at once, waits
 * for the map engine, then combines the latest location with the button state while the owner is
 * started. The dot marker is replaced when the position changes, and in FOLLOWING the camera is
 * moved to it.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

/**
 * Draws the user's location as a blue dot while the owner is started and, in FOLLOWING, keeps the
 * camera on it (zooming in to at least [FOLLOW_ZOOM]).
 */
fun AndroidMapView.showUserLocation(viewModel: UserLocationViewModel, owner: LifecycleOwner) {
    // Called at once, not only while the owner is started.
    viewModel.startLocationUpdates()
    owner.lifecycleScope.launch {
        val engine = waitForEngine()
        val density = resources.displayMetrics.density
        val dot = userDot((16 * density).toInt())
        // Declared outside repeatOnLifecycle so the marker survives a stop and restart and is
        // replaced rather than added twice.
        var marker: Marker? = null
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // combine emits when either value changes, so switching to FOLLOWING recentres the map
            // even with no new location. Nulls are dropped, so nothing shows before a first fix.
            viewModel.location.filterNotNull().combine(viewModel.buttonState) { location, button -> location to button.state }
                .collect { (location, state) ->
                    if (marker?.position != location) {
                        marker?.let(engine::removeMarker)
                        marker = engine.addMarker(MarkerOptions(location, dot, AnchorType.CENTERED, zIndex = 10f))
                    }
                    if (state == UserLocationButtonState.FOLLOWING) {
                        // Keeps a closer zoom: 17 stays 17, and 12 becomes 15.
                        val zoom = maxOf(engine.cameraPosition.zoom, FOLLOW_ZOOM)
                        engine.updateCamera(CameraPositionUpdate.ToPointZoom(location, zoom, animate = true))
                    }
                }
        }
    }
}

private const val FOLLOW_ZOOM = 15.0

private fun userDot(size: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = Color.WHITE
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    paint.color = Color.rgb(66, 133, 244)
    // A blue disc of 0.35 of the size is drawn over a white one, leaving a white ring.
    canvas.drawCircle(size / 2f, size / 2f, size * 0.35f, paint)
    return bitmap
}
