package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.view.View

/**
 * Builds the info window shown over the marker of one item.
 */
abstract class AbstractClusterInfoAdapter<T>(protected val context: Context) {
    abstract fun getInfoContents(item: T): View
}
