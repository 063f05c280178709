/*
 * A RecyclerView that keeps its own copy of the items and builds its adapter in initialize, which
 * must run for rows to show. submitList replaces the whole copy and redraws every row. Row types
 * and holders come from the ViewHolderManager.
 */
package pl.norririo.library.lists.recyclerView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/**
 * A RecyclerView whose rows come from a ViewHolderManager, with a callback for row clicks.
 */
open class BaseRecyclerView<T>(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * A no-op until a listener is set. It is read at click time, so a later listener also applies
     * to rows already bound.
     */
    private var rowClicked: (T) -> Unit = {}
    private val items = mutableListOf<T>()

    fun initialize(manager: ViewHolderManager<T>, layoutManager: LayoutManager) {
        this.layoutManager = layoutManager
        adapter = object : Adapter<BaseViewHolder<T>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                manager.createViewHolder(viewType, parent, LayoutInflater.from(parent.context))

            override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
                val item = items[position]
                holder.bind(position, item)
                // The listener captures the item bound to this row, so a recycled row reports its
                // current item.
                holder.itemView.setOnClickListener { rowClicked(item) }
            }

            override fun getItemViewType(position: Int) = manager.getType(items[position], position)

            override fun getItemCount() = items.size
        }
    }

    fun onRowClickedListener(listener: (T) -> Unit) {
        rowClicked = listener
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<T>) {
        // The items are copied rather than kept, so changes to the caller's list are not shown
        // until the next submitList.
        items.clear()
        items.addAll(newItems)
        adapter?.notifyDataSetChanged()
    }
}
