/*
 * Lays out a vertical list of radio-style CheckedTextView options and keeps one checked through
 * check. setOptions rebuilds every row, and checkedIndex reads the state back from the views.
 */
package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.core.view.children
import pl.norririo.library.view_utils_library.dip

/**
 * A vertical group of checkable text options (the place list's sort choices), one checked at a time.
 */
class CheckableTextGroup(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /**
     * Gives -1 when no option is checked, for example after setOptions with an out-of-range index.
     */
    val checkedIndex: Int get() = options().indexOfFirst { it.isChecked }

    fun setOptions(texts: List<String>, checked: Int) {
        removeAllViews()
        texts.forEach { option ->
            addView(CheckedTextView(context).apply {
                text = option
                setCheckMarkDrawable(android.R.drawable.btn_radio)
                setPadding(context.dip(8), context.dip(8), context.dip(8), context.dip(8))
                // The index is looked up at click time from the row's position among the children.
                setOnClickListener { check(indexOfChild(this)) }
            })
        }
        check(checked)
    }

    /**
     * An index outside the range unchecks every option.
     */
    fun check(index: Int) = options().forEachIndexed { i, view -> view.isChecked = i == index }

    private fun options() = children.filterIsInstance<CheckedTextView>().toList()
}
