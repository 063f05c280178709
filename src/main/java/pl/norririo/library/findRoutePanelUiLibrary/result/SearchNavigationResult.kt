package pl.norririo.library.findRoutePanelUiLibrary.result

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo

/**
 * What fills one point of the find-route panel; position is null while the point is not known yet.
 */
sealed class SearchNavigationResult {
    abstract val position: LatLng?
    abstract val label: Text

    /** A named point: a search result, a place or a point picked on the map. */
    class CustomSearchResult(
        override val position: LatLng,
        val text: String,
        val icon: Photo? = null
    ) : SearchNavigationResult() {
        override val label: Text get() = Text.String(text)
    }

    /** The point waits to be picked on the map. */
    object SelectFromMap : SearchNavigationResult() {
        override val position: LatLng? get() = null
        override val label: Text get() = Text.Resource(R.string.find_route_select_on_map)
    }

    sealed class Location : SearchNavigationResult() {
        /** A located position, labelled by its coordinates unless told otherwise. */
        class Found(
            val point: LatLngAlt,
            override val label: Text = Text.String(point.toGeographicCoordinateFormat())
        ) : Location() {
            override val position: LatLng get() = point
        }
    }
}
