package pl.norririo.google_engine

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import pl.norririo.android_map_engine.android.AndroidMapView

/**
 * The Google Maps view with its engine. The host forwards its lifecycle (onCreate first).
 */
class GoogleMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AndroidMapView(context, attrs) {
    private val mapView = MapView(context).also { addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var googleMap: GoogleMap? = null
    private val waiting = mutableListOf<(GoogleMap) -> Unit>()

    fun onCreate(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { map ->
            googleMap = map
            engineReady(GoogleMapEngine(this, map))
            val blocks = waiting.toList()
            waiting.clear()
            blocks.forEach { it(map) }
        }
    }

    fun onStart() = mapView.onStart()
    fun onResume() = mapView.onResume()
    fun onPause() = mapView.onPause()
    fun onStop() = mapView.onStop()
    fun onDestroy() = mapView.onDestroy()
    fun onSaveInstanceState(outState: Bundle) = mapView.onSaveInstanceState(outState)

    /**
     * Runs the block now when the map is ready, else as soon as it is.
     */
    fun postOnGoogleMap(block: (GoogleMap) -> Unit) {
        googleMap?.let(block) ?: waiting.add(block)
    }

    fun runOnMap(block: (GoogleMap) -> Unit) = postOnGoogleMap(block)
}
