package pl.norririo.componentMainMap.features.findRoute

import android.content.Context
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

/**
 * Fits a newly found route and its points in view, below the find-route panel.
 */
class DesignatedRouteCameraUpdate(private val trace: List<LatLng>, private val markers: FindRouteSpecification) {

    fun create(context: Context) = CameraPositionUpdate.ToPointListCustomPadding(
        trace + markers.points.map { it.position },
        context.dip(48), context.dip(32), context.dip(32), context.dip(48), animate = true
    )
}
