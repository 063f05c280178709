/*
 * Holds the map helpers shared by the other Robolectric tests and tests GoogleMapEngine itself.
 * readyMapView builds an activity with a bound, ready map; idle runs queued main-looper work; tap
 * and tapAt send a down and up pair and then idle. The tests check that fitting points to custom
 * paddings keeps them inside and large. They check that an update sequence applies each step in
 * turn. They check that taps go to a marker, then a clickable polyline, then the map, depending on
 * where they land.
 */
package pl.norririo.google_engine

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.google_engine.extensions.toGoogleLatLng
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

/**
 * A GoogleMapView in an activity with its map ready.
 */
fun readyMapView(): GoogleMapView {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val view = GoogleMapView(activity)
    activity.setContentView(view)
    // Binds the map to the activity's lifecycle; the idle that follows lets the map reach its
    // ready state before the view is returned.
    view.bindLifecycle(activity)
    idle()
    return view
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Sends ACTION_DOWN and then ACTION_UP at the same point and time, which the view handles as a
 * tap, then idles so the listeners have run.
 */
fun GoogleMapView.tap(x: Int, y: Int) {
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x.toFloat(), y.toFloat(), 0))
    }
    idle()
}

/** Zooms in on the position and taps just above it, where a marker's icon sits. */
fun GoogleMapView.tapAt(position: LatLng) {
    val engine = runBlocking { waitForEngine() }
    engine.updateCamera(CameraPositionUpdate.ToPointZoom(position, 16.0))
    idle()
    // Taps 5 px above the anchor, where a marker whose icon rises from its anchor catches the tap.
    engine.toScreenLocation(position).let { tap(it.x, it.y - 5) }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleMapEngineTest {
    private val view = readyMapView()
    private val engine = runBlocking { view.waitForEngine() }
    private val points = listOf(LatLng(50.80, 19.10), LatLng(50.83, 19.16), LatLng(50.78, 19.20))

    @Test
    fun fittingPointsPutsThemInsideThePaddingsAsLargeAsTheyGo() {
        // The assertion reads the paddings as top 100, left 20, right 30 and bottom 200; its
        // ranges allow 1 px for rounding.
        engine.updateCamera(CameraPositionUpdate.ToPointListCustomPadding(points, 100, 20, 30, 200))
        idle()

        val screen = points.map { engine.toScreenLocation(it) }
        screen.forEach {
            assertTrue("$it", it.x in 19..view.width - 29 && it.y in 99..view.height - 199)
        }
        val spanX = screen.maxOf { it.x } - screen.minOf { it.x }
        val spanY = screen.maxOf { it.y } - screen.minOf { it.y }
        // The padded area is the width minus 50 (left plus right) and the height minus 300 (top
        // plus bottom). At least one span must exceed 45% of it, so the fit zooms in rather than
        // merely containing the points.
        assertTrue(spanX > (view.width - 50) * 0.45 || spanY > (view.height - 300) * 0.45)
    }

    @Test
    fun aSequenceRunsEachUpdateAfterThePreviousOne() {
        engine.updateCamera(
            CameraUpdateSequence(
                CameraPositionUpdate.ToPointZoom(points[0], 12.0, animate = true),
                CameraPositionUpdate.WithAttributes(tilt = 50.0, animate = true),
            )
        )
        // Both steps animate. After idle, target, zoom and tilt all hold, so the tilt step ran
        // after the zoom step instead of replacing it.
        idle()

        val camera = engine.cameraPosition
        assertEquals(points[0].latitude, camera.target.latitude, 1e-6)
        assertEquals(12.0, camera.zoom, 1e-6)
        assertEquals(50.0, camera.tilt, 1e-6)
        assertTrue(engine.visibleBounds.isInBounds(points[0]))
    }

    @Test
    fun tapsReachTheMarkerThenAClickablePolylineThenTheMap() {
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(points[0], 14.0))
        // A 20 × 20 icon, so the tap 10 px above its anchor lands on it.
        val icon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        val marker = engine.addMarker(MarkerOptions(points[0], icon))
        val clicked = mutableListOf<Any>()
        // The marker listener returns true, so the marker tap is consumed and does not also reach
        // the map listener.
        engine.addOnMarkerClickListener { clicked += it; true }
        engine.addOnMapClickListener { clicked += it; true }
        view.postOnGoogleMap { map ->
            map.setOnPolylineClickListener { clicked += it }
            // A vertical polyline along the marker's longitude, running from south of the point to
            // north of it; the tap 30 px below the anchor lands on it.
            map.addPolyline(
                PolylineOptions().clickable(true).width(8f)
                    .addAll(listOf(LatLng(50.79, 19.10), LatLng(50.81, 19.10)).map { it.toGoogleLatLng() })
            )
        }
        val at = engine.toScreenLocation(points[0])

        view.tap(at.x, at.y - 10)
        view.tap(at.x, at.y + 30)
        // 60 px to the right there is neither marker nor line, so this tap reaches the map
        // listener.
        view.tap(at.x + 60, at.y)

        // The listeners fill the list in tap order, which fixes the expected type at each index.
        assertEquals(marker, clicked[0] as Marker)
        assertTrue(clicked[1] is com.google.android.gms.maps.model.Polyline)
        val mapClick = clicked[2] as LatLng
        assertEquals(points[0].latitude, mapClick.latitude, 1e-4)
        // The map click keeps the point's latitude within 1e-4° and lies to its east, as the
        // screen offset was purely to the right.
        assertTrue(mapClick.longitude > points[0].longitude)
    }
}
