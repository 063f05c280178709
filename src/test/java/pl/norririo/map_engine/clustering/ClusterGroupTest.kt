/*
 * Drives a ClusterGroup with a DefaultClusterRenderer on a ready test map view, and watches
 * rendering through the Icons recorder. Three items lie within about two hundred metres of each
 * other and one lies roughly twenty-five kilometres away. At zoom 8 the three are expected to
 * merge into one cluster, and at zoom 18 all four should stand alone. render moves the camera,
 * clears the record, runs the clustering call and then idles, so each assertion sees only the
 * icons drawn in that pass. The second test taps markers on screen: a cluster tap should zoom in,
 * and an item tap should reach onClusterItemClick.
 */
package pl.norririo.map_engine.clustering

import android.app.Application
import android.graphics.Bitmap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.google_engine.idle
import pl.norririo.google_engine.readyMapView
import pl.norririo.google_engine.tap
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClusterGroupTest {
    private data class Item(override val position: LatLng) : ClusterItem

    /**
     * Remembers the size of each marker it drew an icon for.
     */
    private class Icons : IconGenerator<Item, Bitmap>() {
        val drawn = mutableListOf<Int>()
        override suspend fun getClusterIcon(cluster: Cluster<Item>) = icon().also { drawn += cluster.size }
        override suspend fun getClusterItemIcon(item: Item) = icon().also { drawn += 1 }
        private fun icon() = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
    }

    private val view = readyMapView()
    private val engine = runBlocking { view.waitForEngine() }
    private val icons = Icons()
    private val group = ClusterGroup(view, DefaultClusterRenderer(view, icons), ClusterGroupTag("test")).apply {
        setMinClusterSize(2)
    }
    private val near = listOf(LatLng(50.800, 19.100), LatLng(50.801, 19.101), LatLng(50.802, 19.099)).map(::Item)
    private val far = Item(LatLng(50.85, 19.45))

    private fun render(zoom: Double, block: suspend () -> Unit) {
        // The camera is centred on the first near item, so the near group is in view at any zoom.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(near[0].position, zoom))
        // Cleared before the block so the record holds only this pass's icons.
        icons.drawn.clear()
        runBlocking { block() }
        // Runs after the block, so work queued by the clustering call is finished before the
        // assertions run.
        idle()
    }

    @Test
    fun nearbyItemsClusterAtLowZoomAndSplitWhenZoomedIn() {
        render(8.0) { group.clusterItems(near + far) }
        // One icon for the cluster of 3 and one for the far item on its own.
        assertEquals(listOf(3, 1), icons.drawn)

        render(18.0) { group.onCameraIdle() }
        // At zoom 18 the near items are far apart on screen, so each one gets its own single icon.
        assertEquals(listOf(1, 1, 1, 1), icons.drawn)
    }

    @Test
    fun aTapOnAClusterZoomsInAndATapOnAnItemReportsIt() {
        val tapped = mutableListOf<Item>()
        group.onClusterItemClick = { item, _ -> tapped += item }
        render(8.0) { group.clusterItems(near + far) }
        val cluster = engine.toScreenLocation(near[0].position)

        // The 10-pixel offset stays inside the 20-pixel icon height.
        view.tap(cluster.x, cluster.y - 10)

        assertTrue(engine.cameraPosition.zoom > 12)
        // Zooming back out to 8 clusters the items again, so the far item is once more a lone
        // marker whose tap should reach the listener.
        render(8.0) { group.onCameraIdle() }
        view.tap(engine.toScreenLocation(far.position).x, engine.toScreenLocation(far.position).y - 10)
        // Only the item tap is recorded; the earlier cluster tap did not call onClusterItemClick.
        assertEquals(listOf(far), tapped)
    }
}
