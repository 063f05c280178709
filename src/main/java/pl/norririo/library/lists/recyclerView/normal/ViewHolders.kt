/*
 * Base types for BaseRecyclerView rows: the manager gives each item's type, and that type is
 * passed back as viewType when a holder is created.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(position: Int, entity: T)
}

/**
 * Creates the rows of a BaseRecyclerView and tells their types.
 */
abstract class ViewHolderManager<T> {
    abstract fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T>

    abstract fun getType(item: T, position: Int): Int
}
