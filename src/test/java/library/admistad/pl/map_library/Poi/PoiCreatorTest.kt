/*
 * Runs PoiCreator on a ready map view to check its two tap paths. Four close items form a cluster,
 * and a tap on the cluster zooms the camera in. One distant item stays a lone marker: tapping it
 * opens an info window, and tapping that window calls onInfoWindowClick. The readyMapView, idle
 * and tap helpers drain the main looper, so every step has finished before the next assertion.
 */
package library.admistad.pl.map_library.Poi

import android.app.Application
import android.view.View
import android.widget.TextView
import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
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
import pl.norririo.map_engine.clustering.ClusterItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoiCreatorTest {
    private data class Report(override val position: LatLng) : ClusterItem

    @Test
    fun aClusterTapZoomsInAndAnItemTapShowsItsInfoWindowWhoseTapIsReported() {
        val view = readyMapView()
        val engine = runBlocking { view.waitForEngine() }
        val adapter = object : AbstractClusterInfoAdapter<Report>(view.context) {
            override fun getInfoContents(item: Report): View = TextView(context).apply { text = "report"; minWidth = 100; minHeight = 40 }
        }
        val infoWindowClicks = mutableListOf<Report>()
        val single = Report(LatLng(50.85, 19.45))
        // The four items are 0.001° of latitude apart, about 110 m each, and share one longitude,
        // so at zoom 9 they fall into one cluster; the single item lies 0.35° further east and
        // stays apart.
        val near = (0..3).map { Report(LatLng(50.8 + it * 0.001, 19.1)) }
        val creator = PoiCreator(
            view, view.context, adapter, 100,
            onInfoWindowClick = { report, _ -> infoWindowClicks += report },
            onMarkerClick = { true },
            iconGenerator = DefaultIconGenerator(view.context),
        )
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng(50.82, 19.25), 9.0))
        creator.setItems(near + single)
        idle()

        val cluster = engine.toScreenLocation(near[1].position)
        view.tap(cluster.x, cluster.y)
        // Only the cluster tap can raise the zoom past 12 from the zoom 9 just set.
        assertTrue(engine.cameraPosition.zoom > 12)

        // Returns to zoom 9, so the single item is still drawn as its own marker at a known scale.
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(LatLng(50.82, 19.25), 9.0))
        idle()
        val marker = engine.toScreenLocation(single.position)
        // The tap 10 px above the anchor lands on the marker icon and opens its window. The tap 50
        // px above lands on that window, which sits above the icon. The single recorded click
        // shows that only the window tap was reported.
        view.tap(marker.x, marker.y - 10)
        view.tap(marker.x, marker.y - 50)
        assertEquals(listOf(single), infoWindowClicks)
    }
}
