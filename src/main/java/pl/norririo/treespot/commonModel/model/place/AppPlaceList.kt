package pl.norririo.treespot.commonModel.model.place

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.commonModel.model.ItemRowManager

/**
 * A list of places by name; fill it with submitList, hear taps with onRowClickedListener.
 */
class AppPlaceList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppPlace>(context, attrs) {
    init {
        initialize(ItemRowManager { it.name }, LinearLayoutManager(context))
    }
}
