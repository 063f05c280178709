/*
 * Defines four route-detail actions as singletons, each turning a string and a drawable resource
 * id into the Action's name, description and photo; MapRouteActionHandler matches on these
 * objects.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import pl.norririo.componentMainMap.R
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.action.Action

/** The action chips of the route detail. */
sealed class MapRouteAction(nameRes: Int, iconRes: Int) : Action {
    override val name: Text = Text.Resource(nameRes)
    /**
     * A getter returning name, so the description always reads the same text as the name.
     */
    override val description: Text get() = name
    override val photo: Photo = Photo.Resource(iconRes)

    object DownloadGpx : MapRouteAction(R.string.route_action_gpx, R.drawable.route_ic_gpx)
    object Save : MapRouteAction(R.string.route_action_save, R.drawable.route_ic_save)
    object Edit : MapRouteAction(R.string.route_action_edit, R.drawable.route_ic_save)
    object Share : MapRouteAction(R.string.route_action_share, R.drawable.route_ic_share)
}
