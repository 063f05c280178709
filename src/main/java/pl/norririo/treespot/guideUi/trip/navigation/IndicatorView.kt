package pl.norririo.treespot.guideUi.trip.navigation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The position in a pager: the pages as a bar split in `count` parts, the `selected` one darker.
 */
class IndicatorView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint()

    var count = 0
        set(value) { field = value; invalidate() }

    var selected = 0
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        if (count == 0) return
        val part = width.toFloat() / count
        for (index in 0 until count) {
            paint.color = if (index == selected) Color.rgb(46, 125, 50) else Color.rgb(200, 230, 201)
            canvas.drawRect(index * part + 1, 0f, (index + 1) * part - 1, height.toFloat(), paint)
        }
    }
}
