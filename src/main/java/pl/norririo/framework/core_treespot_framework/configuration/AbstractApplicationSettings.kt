/*
 * Declares the settings an app subclass must supply; TreespotApplication.applicationSettings holds
 * the instance handed over at start.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_treespot_framework.util.AudioMarkerIcon
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

/**
 * The app-wide configuration that the app hands to the framework at start.
 */
abstract class AbstractApplicationSettings {
    abstract val webViewSettings: BaseWebViewSettings
    abstract val databaseSettings: AbstractDatabaseSettings
    abstract val routerSettings: AbstractRouterSettings
    /**
     * A Google Maps LatLng paired with a Float.
     */
    abstract val baseCameraUpdateIngredients: Pair<LatLng, Float>
    @get:DrawableRes
    abstract val placeHolderDrawable: Int
    abstract val menuDefaultDirection: Int
    /**
     * AudioMarkerIcon has one subtype, Icon, which carries a drawable resource id.
     */
    abstract val audioMarkerIcon: AudioMarkerIcon
    abstract val photoSize: ImageSize
}
