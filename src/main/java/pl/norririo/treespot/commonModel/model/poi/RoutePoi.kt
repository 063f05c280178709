package pl.norririo.treespot.commonModel.model.poi

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo

/**
 * A point of interest kept with a saved route.
 */
data class RoutePoi(val name: String, val photo: Photo, val position: LatLng)
