/*
 * A custom two-thumb range slider. setBounds and setRange clamp values and notify onRangeChanged.
 * Drawing maps values to x positions, and touch maps x back to values. A down event picks the
 * thumb that later events move.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A track with two thumbs choosing the range from..to within min..max. A touch drags the nearer
 * thumb; each change is reported to onRangeChanged.
 */
class ProgressRangePicker(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var min = 0
        private set
    var max = 100
        private set
    var from = 0
        private set
    var to = 100
        private set
    var onRangeChanged: ((from: Int, to: Int) -> Unit)? = null

    /**
     * The radius is 10 dp in pixels; it also sets the stroke widths and the track's horizontal
     * inset.
     */
    private val radius = 10 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = radius / 2 }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(46, 125, 50); strokeWidth = radius / 2 }
    private var draggingFrom = true

    fun setBounds(min: Int, max: Int, from: Int, to: Int) {
        this.min = min
        // max is raised to min when smaller, so min..max is never empty.
        this.max = maxOf(min, max)
        setRange(from, to)
    }

    fun setRange(from: Int, to: Int) {
        this.from = from.coerceIn(min, max)
        // Clamping to at from keeps from <= to after every call.
        this.to = to.coerceIn(this.from, max)
        invalidate()
        // The callback fires on every call, including the one inside setBounds.
        onRangeChanged?.invoke(this.from, this.to)
    }

    /**
     * Maps a value linearly between the insets. With width 220, radius 10, min 0 and max 100, the
     * value 50 gives 10 + 200 * 0.5 = 110. Equal bounds put both thumbs at the left inset.
     */
    private fun xOf(value: Int) = radius + (width - 2 * radius) * if (max == min) 0f else (value - min).toFloat() / (max - min)

    /**
     * Inverse of xOf, clamped to the track and rounded: in the same setup, x 60 gives 0.25 * 100 =
     * 25.
     */
    private fun valueOf(x: Float) = min + ((x - radius) / (width - 2 * radius)).coerceIn(0f, 1f).times(max - min).roundToInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height defaults to three radii so the thumbs fit.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((radius * 3).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(radius, y, width - radius, y, trackPaint)
        canvas.drawLine(xOf(from), y, xOf(to), y, rangePaint)
        canvas.drawCircle(xOf(from), y, radius, rangePaint)
        canvas.drawCircle(xOf(to), y, radius, rangePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val toFrom = abs(event.x - xOf(from))
            val toTo = abs(event.x - xOf(to))
            // The nearer thumb wins. On a tie, such as overlapping thumbs, a touch left of from
            // drags from; otherwise it drags to.
            draggingFrom = toFrom < toTo || (toFrom == toTo && event.x < xOf(from))
            // Stops a scrolling parent from taking over the drag.
            parent?.requestDisallowInterceptTouchEvent(true)
        } else if (event.actionMasked != MotionEvent.ACTION_CANCEL) {
            val value = valueOf(event.x)
            // The dragged thumb cannot pass the other: from stops at to, and to stops at from.
            if (draggingFrom) setRange(minOf(value, to), to) else setRange(from, maxOf(value, from))
        }
        return true
    }
}
