package pl.norririo.google_engine

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import pl.norririo.android_map_engine.android.AndroidMapView

/**
 * The Google Maps view with its engine. The map comes up when the view is bound to its host's
 * (view) lifecycle.
 */
class GoogleMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AndroidMapView(context, attrs) {
    private val mapView = MapView(context).also { addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var googleMap: GoogleMap? = null
    private val waiting = mutableListOf<(GoogleMap) -> Unit>()

    /**
     * Forwards the owner's lifecycle to the Google MapView; the camera is not restored from a
     * saved state.
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                mapView.onCreate(null)
                mapView.getMapAsync(::mapReady)
            }

            override fun onStart(owner: LifecycleOwner) = mapView.onStart()
            override fun onResume(owner: LifecycleOwner) = mapView.onResume()
            override fun onPause(owner: LifecycleOwner) = mapView.onPause()
            override fun onStop(owner: LifecycleOwner) = mapView.onStop()
            override fun onDestroy(owner: LifecycleOwner) = mapView.onDestroy()
        })
    }

    private fun mapReady(map: GoogleMap) {
        googleMap = map
        engineReady(GoogleMapEngine(this, map))
        val blocks = waiting.toList()
        waiting.clear()
        blocks.forEach { it(map) }
    }

    /**
     * Runs the block now when the map is ready, else as soon as it is.
     */
    fun postOnGoogleMap(block: (GoogleMap) -> Unit) {
        googleMap?.let(block) ?: waiting.add(block)
    }

    fun runOnMap(block: (GoogleMap) -> Unit) = postOnGoogleMap(block)
}
