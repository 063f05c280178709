/*
 * Keeps the map view only between onViewCreated and onDestroyView. getMapView and both
 * user-location helpers, which also use viewLifecycleOwner, therefore work only while the
 * fragment's view exists. The permission launcher is registered as a field initializer, because
 * the activity result API needs registration before the fragment is created. Its callback reaches
 * the view model stored by the last prepareUserLocationButton call.
 */
package pl.norririo.treespot.commonMap

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.fragment.app.Fragment
import pl.norririo.google_engine.GoogleMapView
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mapButtonsLibrary.userLocation.showUserLocation

/**
 * A screen with a Google map: inflates baseMapLayoutId, finds the GoogleMapView in it and forwards
 * the view's lifecycle to it.
 */
abstract class BaseMapFragment : Fragment() {
    abstract val baseMapLayoutId: Int

    private var mapView: GoogleMapView? = null
    private var userLocationViewModel: UserLocationViewModel? = null
    /**
     * On a grant the click is sent again to the stored view model. A refusal is ignored, and so is
     * a grant when no view model has been stored.
     */
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) userLocationViewModel?.buttonClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(baseMapLayoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = requireNotNull(findMapView(view)) { "no GoogleMapView in the layout" }.also {
            it.bindLifecycle(viewLifecycleOwner)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView = null
    }

    fun getMapView(): GoogleMapView = checkNotNull(mapView) { "the map view exists only with the fragment's view" }

    fun prepareUserLocationPosition(viewModel: UserLocationViewModel) {
        getMapView().showUserLocation(viewModel, viewLifecycleOwner)
    }

    /**
     * The button asks for the location permission when it is missing and then starts following.
     */
    fun prepareUserLocationButton(button: UserLocationButton, viewModel: UserLocationViewModel) {
        userLocationViewModel = viewModel
        button.bind(viewModel, viewLifecycleOwner) { locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION) }
    }

    /**
     * Searches depth-first: each child's subtree is searched before the next child, and the first
     * match wins.
     */
    private fun findMapView(view: View): GoogleMapView? = when (view) {
        is GoogleMapView -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull(::findMapView)
        else -> null
    }
}
