/*
 * Checks that a cloud shown for a marker sits with its bottom edge on top of the marker's icon and
 * keeps that place when the camera moves. It also checks that showing a second cloud hides the
 * first, so only one cloud is visible at a time.
 */
package pl.norririo.android_map_engine.cloud

import android.app.Application
import android.graphics.Bitmap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.google_engine.readyMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.marker.MarkerOptions

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudContainerTest {

    @Test
    fun aCloudSitsOnItsMarkerFollowsTheCameraAndHidesTheOtherCloud() {
        val view = readyMapView()
        val engine = runBlocking { view.waitForEngine() }
        val point = LatLng(50.8, 19.1)
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(point, 12.0))
        // The icon is 30 px tall, which is why the expected cloud bottom below is the point's
        // screen y minus 30.
        val marker = engine.addMarker(MarkerOptions(point, Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)))
        val container = view.cloudContainer
        val first = container.createCloudGroup(android.R.layout.simple_list_item_1, "first")
        val second = container.createCloudGroup(android.R.layout.simple_list_item_1, "second")

        container.showCloud(first, LatLng(50.81, 19.11))
        container.showCloud(second, marker)

        assertFalse(container.isCloudVisible(first))
        assertTrue(container.isCloudVisible(second))
        // The cloud's container is placed by translationY, so its bottom is that offset plus its
        // measured height.
        fun bottom() = second.containerView.let { it.translationY + it.measuredHeight }
        assertEquals(engine.toScreenLocation(point).y - 30f, bottom(), 1f)

        // Moves the camera 0.01° south at the same zoom, so the point moves on screen; the cloud
        // must follow it to within 1 px.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng(50.79, 19.1), 12.0))

        assertEquals(engine.toScreenLocation(point).y - 30f, bottom(), 1f)
    }
}
