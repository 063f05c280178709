package pl.norririo.componentMainMap.engineWrapper

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.engineWrapper.segmentDrawer.StyledSegmentDrawer
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.map_engine.engine.MapEngine

/**
 * A fragment showing the Google map of fragment_main_map. It binds the map view to the view's
 * lifecycle, hands each new engine to prepareMap and draws the trail network, the selected trips
 * and the map route, each above the one before.
 */
abstract class GoogleEngineMapFragment : Fragment(R.layout.fragment_main_map) {

    protected val mapView: AndroidMapView
        get() = getConcreteMapView()

    val networkTrailSegmentDrawer: StyledSegmentDrawer<Bitmap> by lazyFragment { StyledSegmentDrawer(mapView, 1f) }
    val selectedTripsSegmentDrawer: StyledSegmentDrawer<Bitmap> by lazyFragment { StyledSegmentDrawer(mapView, 2f) }
    val mapRouteSegmentDrawer: StyledSegmentDrawer<Bitmap> by lazyFragment { StyledSegmentDrawer(mapView, 3f) }

    abstract fun getConcreteMapView(): GoogleMapView

    open fun prepareMap(mapEngine: MapEngine<Bitmap>) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getConcreteMapView().bindLifecycle(viewLifecycleOwner)
        mapView.postOnMap(::prepareMap)
    }
}
