package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pl.norririo.library.units.distance.Distance

/** The distance from the user to a place; hidden while the user's position is unknown (null). */
class LocationView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var distance: Distance? = null
        set(value) {
            field = value
            text = value?.let { context.getString(R.string.location_distance, it.toStringKmMetres()) }
            visibility = if (value == null) GONE else VISIBLE
        }
}
