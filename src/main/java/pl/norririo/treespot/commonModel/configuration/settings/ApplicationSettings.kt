/*
 * Supplies the app's concrete values to AbstractApplicationSettings. The web view, database and
 * router settings are forwarded to their own singleton objects. The start camera position,
 * placeholder image, audio marker icon and photo size are fixed here, and defaultCameraUpdate
 * turns the stored point and zoom into a camera update for the map engine.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.util.AudioMarkerIcon
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

object ApplicationSettings : AbstractApplicationSettings() {
    /**
     * These getters return the other settings objects on each access rather than storing them when
     * this object initializes.
     */
    override val webViewSettings: BaseWebViewSettings
        get() = WebViewSettings
    override val databaseSettings: AbstractDatabaseSettings
        get() = DatabaseSettings
    override val routerSettings: AbstractRouterSettings
        get() = RouterSettings
    /**
     * A Google Maps LatLng paired with a Float zoom, where first is the point and second is the
     * zoom.
     */
    override val baseCameraUpdateIngredients = LatLng(50.056911, 19.932790) to 6f
    override val placeHolderDrawable = R.drawable.no_photo
    override val menuDefaultDirection = 1
    override val audioMarkerIcon: AudioMarkerIcon = AudioMarkerIcon.Icon(R.drawable.marker_audio_icon)
    override val photoSize: ImageSize = ImageSize.XLARGE



    /**
     * A new update is built on every read: the point goes through toLatLng and the zoom is widened
     * to Double, so 6f becomes 6.0.
     */
    val defaultCameraUpdate: CameraPositionUpdate.ToPointZoom
        get() = CameraPositionUpdate.ToPointZoom(
            point = baseCameraUpdateIngredients.first.toLatLng(),
            zoom = baseCameraUpdateIngredients.second.toDouble()
        )



    /**
     * These are plain values rather than overrides, and the base class does not use them here.
     */
    val tripsGpxId: Int = 8
    val forKidsParamId: Int = 1
}
