package pl.norririo.library.searchLibrary.result

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo

/**
 * One hit of a search: what a list row shows, and the point on the map when the hit has one.
 */
open class SearchResult(
    val name: String,
    val photo: Photo?,
    val position: LatLng?
)
