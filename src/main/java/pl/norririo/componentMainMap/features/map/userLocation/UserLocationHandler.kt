package pl.norririo.componentMainMap.features.map.userLocation

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mapButtonsLibrary.userLocation.showUserLocation

/** Shows the user's location and follows it while the location button says so. */
class UserLocationHandler(
    private val mapView: AndroidMapView,
    context: Context,
    private val viewModel: UserLocationViewModel,
) {
    fun start(lifecycleOwner: LifecycleOwner) = mapView.showUserLocation(viewModel, lifecycleOwner)
}
