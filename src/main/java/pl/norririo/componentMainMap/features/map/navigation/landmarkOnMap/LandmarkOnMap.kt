package pl.norririo.componentMainMap.features.map.navigation.landmarkOnMap

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.map_engine.clustering.ClusterItem

class LandmarkOnMap(val landmark: Landmark) : ClusterItem {
    override val position: LatLng
        get() = landmark.position
}
