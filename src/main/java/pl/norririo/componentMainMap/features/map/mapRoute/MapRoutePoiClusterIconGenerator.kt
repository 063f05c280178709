/*
 * Supplies map bitmaps for route POIs: whole clusters get an icon from a ClusterIconProvider built
 * once from the context and style. Single items load their own marker photo on the IO dispatcher,
 * scaled by 0.8 with no rotation. Any exception during that load yields the bundled poi_marker
 * drawable instead.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.android_map_engine.clustering.ClusterIconProvider
import pl.norririo.android_map_engine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.android_utils_library.bitmap.scaleAndRotate
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.icon.IconGenerator

class MapRoutePoiClusterIconGenerator(
    val context: Context,
    iconStyle: ClusterIconStyle,
) : IconGenerator<MapRoutePoi, Bitmap>() {
    /**
     * Built once per generator and reused for every cluster icon request.
     */
    private val clusterIconProvider = ClusterIconProvider(context, iconStyle)
    override suspend fun getClusterIcon(cluster: Cluster<MapRoutePoi>): Bitmap {
        return clusterIconProvider.getIcon(cluster)
    }

    override suspend fun getClusterItemIcon(item: MapRoutePoi): Bitmap {
        // Falls back to the default marker when the marker photo can't be loaded
        return try {
            withContext(DispatcherProvider.IO) {
                // A null photo makes the !! throw, which the catch turns into the default marker.
                item.markerPhoto.get(context)?.scaleAndRotate(0f, 0.8f)!!
            }
        } catch (e: Exception) {
            BitmapFactory.decodeResource(context.resources, R.drawable.poi_marker)
        }
    }
}
