/*
 * Shows a route's points of interest in a vertical list whose rows are built in code; initialize
 * wires the row builder, layout manager and click callback, and updateList hands new lists to
 * submitList.
 */
package pl.norririo.componentMainMap.features.mapRoute.poiList

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.view_utils_library.dip

/** The points of interest of a route: photo (or category icon) and name. */
class MapRoutePoiList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<MapRoutePoi>(context, attrs) {

    fun initialize(onItemClick: (MapRoutePoi) -> Unit) {
        // Rows supplies the view holders; LinearLayoutManager lays the rows out vertically.
        initialize(Rows(), LinearLayoutManager(context))
        onRowClickedListener(onItemClick)
    }

    fun updateList(pois: List<MapRoutePoi>) = submitList(pois)

    private class Rows : ViewHolderManager<MapRoutePoi>() {
        // Every row has view type 0, so all rows share one layout.
        override fun getType(item: MapRoutePoi, position: Int) = 0

        // Each row is a vertically centred horizontal LinearLayout: a 48dp square centre-cropped
        // image, then the name 12dp from it, with 4dp above and below.
        override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<MapRoutePoi> {
            val context = parent.context
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            val name = TextView(context).apply { setPadding(context.dip(12), 0, 0, 0) }
            val row = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, context.dip(4), 0, context.dip(4))
                addView(image, context.dip(48), context.dip(48))
                addView(name)
            }
            return object : BaseViewHolder<MapRoutePoi>(row) {
                /**
                 * The POI's own photo wins; with no photo, the category's photo is loaded into the
                 * same image view.
                 */
                override fun bind(position: Int, entity: MapRoutePoi) {
                    name.text = entity.name
                    (entity.photo ?: entity.categoryPhoto).load(image).loadInto(image)
                }
            }
        }
    }
}
