package pl.norririo.componentMainMap.engineWrapper.segmentDrawer

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.treespot.guideCommon.segment.StyledSegment

/**
 * Draws a set of trail segments, each time replacing the set drawn before; null or an empty list
 * clears it. A segment of several colours is drawn as nested stripes: the first colour outermost,
 * each stripe as wide as the segment's width (in dp). I is the icon type of the map's engine.
 */
class StyledSegmentDrawer<I>(private val mapView: AndroidMapView, private val zIndex: Float) {
    private var drawn: List<Polyline> = emptyList()

    fun draw(segments: List<StyledSegment>?) {
        mapView.postOnMap { engine ->
            drawn.forEach(engine::removePolyline)
            val density = mapView.resources.displayMetrics.density
            drawn = segments.orEmpty().flatMap { segment ->
                segment.colors.mapIndexed { index, stripeColor ->
                    engine.addPolyline(PolylineOptions().apply {
                        addPoints(segment.points)
                        width = segment.width * density * (segment.colors.size - index)
                        color = stripeColor
                        zIndex = this@StyledSegmentDrawer.zIndex + index * STRIPE_Z_STEP
                    })
                }
            }
        }
    }

    private companion object {
        const val STRIPE_Z_STEP = 0.01f
    }
}
