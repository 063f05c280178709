// Stand-in for Google Maps' MapView (com.google.android.gms.maps): the real renderer needs Play
// services, which don't run here. This plain view owns one stand-in GoogleMap, hands it out through
// getMapAsync, draws it and turns taps into its map, marker, polyline and info-window clicks.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.hypot

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val map = GoogleMap(this)
    private var downX = 0f
    private var downY = 0f

    /**
     * Calls back on the main thread, after the current work, as the real view does.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        post { callback.onMapReady(map) }
    }

    fun onCreate(savedInstanceState: Bundle?) = Unit
    fun onStart() = Unit
    fun onResume() = Unit
    fun onPause() = Unit
    fun onStop() = Unit
    fun onDestroy() = map.destroy()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = map.onSizeChanged()

    override fun onDraw(canvas: Canvas) = map.draw(canvas)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP ->
                if (hypot(event.x - downX, event.y - downY) < ViewConfiguration.get(context).scaledTouchSlop) {
                    map.tap(event.x, event.y)
                    performClick()
                }
        }
        return true
    }

    override fun performClick() = super.performClick()
}
