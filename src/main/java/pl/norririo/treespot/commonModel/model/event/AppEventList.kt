package pl.norririo.treespot.commonModel.model.event

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.commonModel.model.ItemRowManager

/**
 * A list of events with their start; fill it with submitList, hear taps with onRowClickedListener.
 */
class AppEventList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppEvent>(context, attrs) {
    init {
        initialize(ItemRowManager { listOfNotNull(it.startDate, it.name).joinToString("  ") }, LinearLayoutManager(context))
    }
}
