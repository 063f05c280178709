package pl.norririo.map_engine.cameraUpdate

import kotlin.time.Duration
import pl.norririo.library.latLngAlt.LatLng

/**
 * One camera move. Without a duration an animated move takes the engine's default time.
 */
sealed class CameraPositionUpdate {
    abstract val animate: Boolean
    abstract val duration: Duration?

    /**
     * Centres the point; the zoom stays when none is given.
     */
    class ToPointZoom(
        val point: LatLng,
        val zoom: Double? = null,
        override val animate: Boolean = false,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate()

    /**
     * Changes only the given attributes and keeps the target and zoom.
     */
    class WithAttributes(
        val tilt: Double? = null,
        val bearing: Double? = null,
        override val animate: Boolean = false,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate()

    /**
     * Fits all points inside the map less these paddings, in pixels from the map's edges (callers
     * convert their dp with dip).
     */
    class ToPointListCustomPadding(
        val points: List<LatLng>,
        val topDp: Int,
        val startDp: Int,
        val endDp: Int,
        val bottomDp: Int,
        override val animate: Boolean = false,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate()
}
