/*
 * Sets itself up on construction, so a layout can declare it and callers only submit lists; each
 * RouteInformation renders as two text lines.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.savedTrips.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.treespot.commonModel.model.ItemRowManager
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation

/** The user's saved routes with their length and time. */
class RouteInformationList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<RouteInformation>(context, attrs) {
    init {
        // Text is the UUID identity's name, a newline, then distance and minutes separated by a
        // dot; the cast throws for any other identity type.
        initialize(
            ItemRowManager {
                "${(it.identifier as RouteIdentity.UUID).name}\n${it.attributes.distance.toStringKmMetres()} · ${it.attributes.duration.toStringMinute()}"
            },
            LinearLayoutManager(context)
        )
    }
}
