/*
 * Moves the map camera to the panel's points: nothing for none, a zoom of 15 on a single point,
 * and a padded fit around two or more, all animated.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

/**
 * Shows the points chosen in the find-route panel: one point centred, more points fitted in view.
 */
class FindRouteMapCamera(private val mapView: AndroidMapView) {

    fun show(points: List<LatLng>) {
        val update = when (points.size) {
            0 -> return
            1 -> CameraPositionUpdate.ToPointZoom(points.first(), zoom = 15.0, animate = true)
            else -> with(mapView.context) {
                // Paddings are given in dp and converted to pixels with the view's context.
                CameraPositionUpdate.ToPointListCustomPadding(points, dip(48), dip(32), dip(32), dip(48), animate = true)
            }
        }
        mapView.postOnMap { it.updateCamera(update) }
    }
}
