package pl.norririo.componentMainMap.features.map.navigation.viewData

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.landmark.Landmark

data class MainMapNavigationViewState(
    val trace: List<LatLng> = emptyList(),
    val landmarks: List<Landmark> = emptyList(),
)
