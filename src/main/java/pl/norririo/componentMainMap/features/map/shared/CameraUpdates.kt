/*
 * Builds camera update sequences for the map engine. The single-point helper zooms to a point over
 * 200 ms. The route helper frames the points inside padded insets and then tilts the camera to 50,
 * with each step taking 500 ms. The two padding variants differ only in their insets, and each
 * inset passes through dip on the receiving Context.
 */
package pl.norririo.componentMainMap.features.map.shared

import android.content.Context
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence

fun animateSequenceToPositionWithDefaultSettings(position: LatLng): CameraUpdateSequence {
    return CameraUpdateSequence(
        CameraPositionUpdate.ToPointZoom(
            point = position,
            animate = true,
            duration = 200.milliseconds,
        ),
    )
}

/**
 * The tilt is the second step in the sequence, so it is applied after the route points have been
 * framed.
 */
fun Context.animationSequenceForMapRoute(points: List<LatLng>): CameraUpdateSequence {
    return CameraUpdateSequence(
        defaultAnimationWithMapPaddings(
            points = points,
            animate = true,
            duration = 500.milliseconds,
        ),
        CameraPositionUpdate.WithAttributes(
            tilt = 50.0,
            animate = true,
            duration = 500.milliseconds,
        ),
    )
}

/**
 * The defaults give an update that is not animated and has no duration set. Every inset is dip(0),
 * so the points are framed against the bare map edges.
 */
fun Context.defaultAnimationWithoutMapPaddings(
    points: List<LatLng>,
    animate: Boolean = false,
    duration: Duration? = null,
): CameraPositionUpdate.ToPointListCustomPadding {
    return CameraPositionUpdate.ToPointListCustomPadding(
        points = points,
        topDp = dip(0),
        startDp = dip(0),
        endDp = dip(0),
        bottomDp = dip(0),
        animate = animate,
        duration = duration
    )
}

/**
 * The insets are top 30, start 20, end 30 and bottom 220 before dip. The bottom inset is far
 * larger than the others, so framed points sit well above the lower edge.
 */
fun Context.defaultAnimationWithMapPaddings(
    points: List<LatLng>,
    animate: Boolean = false,
    duration: Duration? = null,
): CameraPositionUpdate.ToPointListCustomPadding {
    return CameraPositionUpdate.ToPointListCustomPadding(
        points = points,
        topDp = dip(detailMapPaddingTop),
        startDp = dip(detailMapPaddingStart),
        endDp = dip(padding),
        bottomDp = dip(detailMapPaddingBottom),
        animate = animate,
        duration = duration
    )
}

/**
 * This value is used only for the end inset.
 */
private const val padding = 30

private const val detailMapPaddingTop = 30

private const val detailMapPaddingStart = 20

private const val detailMapPaddingBottom = 220
