/*
 * Builds list rows in code with no layout inflation: each row is one TextView filled by the text
 * function. getType returns 0 for every item, so all rows share one view type and views are
 * recycled across all items.
 */
package pl.norririo.treespot.commonModel.model

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.view_utils_library.dip

/**
 * Rows of the guide item lists: one line of text per item.
 */
internal class ItemRowManager<T>(private val text: (T) -> String) : ViewHolderManager<T>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T> {
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Sizes given in dp go through dip, which converts them to pixels for the screen
            // density.
            minHeight = context.dip(48)
            setPadding(context.dip(16), context.dip(12), context.dip(16), context.dip(12))
            textSize = 16f
        }
        return object : BaseViewHolder<T>(row) {
            override fun bind(position: Int, entity: T) {
                row.text = text(entity)
            }
        }
    }

    override fun getType(item: T, position: Int) = 0
}
