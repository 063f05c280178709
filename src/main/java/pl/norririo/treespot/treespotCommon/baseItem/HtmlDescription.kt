package pl.norririo.treespot.treespotCommon.baseItem

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * A guide item's description, as HTML.
 */
class HtmlDescription(private val html: String) {

    fun asString(): String = html

    /** Shows the formatted text with working links. */
    fun loadToTextView(textView: TextView) {
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
