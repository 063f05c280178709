package pl.norririo.android_map_engine.cloud

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.map_engine.marker.Marker

/**
 * Fills the views of a cloud from an entity.
 */
interface CloudBinder<T> {
    fun bind(entity: T, cloudGroup: CloudGroup)
}

/**
 * One inflated cloud layout. It is shown with its bottom centre at its map position, moved up or
 * down by offset(marker) pixels.
 */
class CloudGroup internal constructor(
    val containerView: View,
    val tag: String,
    internal val offset: (Marker?) -> Int,
) {
    internal var position: LatLng? = null
    internal var marker: Marker? = null
}

/**
 * The cloud (info window) layer over the map. Clouds are real views, so their buttons take taps;
 * they follow the camera, and showing one cloud hides the others.
 */
class CloudContainer(private val mapView: AndroidMapView) {
    private val layer = FrameLayout(mapView.context).also {
        mapView.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
    private val groups = mutableListOf<CloudGroup>()

    init {
        mapView.postOnMap { engine ->
            engine.addOnCameraMoveListener { groups.filter(::isCloudVisible).forEach(::place) }
        }
    }

    /**
     * By default a cloud at a marker sits on top of the marker's icon.
     */
    fun createCloudGroup(
        @LayoutRes layoutId: Int,
        tag: String,
        offset: (Marker?) -> Int = { marker -> -(marker?.iconHeight ?: 0) },
    ): CloudGroup {
        val view = LayoutInflater.from(layer.context).inflate(layoutId, layer, false)
        view.visibility = View.GONE
        layer.addView(view)
        return CloudGroup(view, tag, offset).also { groups += it }
    }

    fun showCloud(cloudGroup: CloudGroup, marker: Marker) = show(cloudGroup, marker.position, marker)

    fun showCloud(cloudGroup: CloudGroup, latLng: LatLng) = show(cloudGroup, latLng, null)

    fun hideCloud(cloudGroup: CloudGroup) {
        cloudGroup.containerView.visibility = View.GONE
    }

    fun isCloudVisible(cloudGroup: CloudGroup) = cloudGroup.containerView.visibility == View.VISIBLE

    private fun show(cloudGroup: CloudGroup, position: LatLng, marker: Marker?) {
        groups.filter { it != cloudGroup }.forEach(::hideCloud)
        cloudGroup.position = position
        cloudGroup.marker = marker
        cloudGroup.containerView.visibility = View.VISIBLE
        place(cloudGroup)
    }

    private fun place(cloudGroup: CloudGroup) {
        val position = cloudGroup.position ?: return
        mapView.postOnMap { engine ->
            val view = cloudGroup.containerView
            val width = if (mapView.width > 0) mapView.width else mapView.resources.displayMetrics.widthPixels
            // Measured as the layer lays it out, so a cloud of a fixed width gets the height it shows with.
            view.measure(
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0, view.layoutParams.width),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            val point = engine.toScreenLocation(position)
            view.translationX = point.x - view.measuredWidth / 2f
            view.translationY = (point.y + cloudGroup.offset(cloudGroup.marker) - view.measuredHeight).toFloat()
        }
    }
}
