/*
 * Shows a tappable header above one content view that starts hidden. A tap on the header flips the
 * content's visibility, setContent swaps in new content, and collapse hides it.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import pl.norririo.library.view_utils_library.dip

/**
 * A list's filter: a header that shows or hides the filter controls set with setContent.
 */
class CollapsingFilterView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var content: View? = null

    private val header = TextView(context).apply {
        text = context.getString(R.string.filter_header)
        textSize = 16f
        setPadding(context.dip(16), context.dip(12), context.dip(16), context.dip(12))
        // Until setContent has been called, content is null and the tap does nothing.
        setOnClickListener { content?.let { it.isVisible = !it.isVisible } }
    }

    init {
        orientation = VERTICAL
        addView(header)
    }

    fun setContent(view: View) {
        // The previous content is removed first, so the view holds at most one content view, and
        // the new one always starts hidden.
        content?.let(::removeView)
        content = view.apply { isVisible = false }
        addView(view)
    }

    fun collapse() {
        content?.isVisible = false
    }
}
