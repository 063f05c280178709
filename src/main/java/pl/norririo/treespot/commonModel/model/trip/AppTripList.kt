package pl.norririo.treespot.commonModel.model.trip

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.treespot.commonModel.model.ItemRowManager

/**
 * A list of trips with their length and time; fill it with submitList, hear taps with
 * onRowClickedListener.
 */
class AppTripList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppTrip>(context, attrs) {
    init {
        initialize(
            ItemRowManager { "${it.name}\n${it.trip.distance.toStringKmMetres()} · ${it.trip.duration.toStringMinute()}" },
            LinearLayoutManager(context)
        )
    }
}
