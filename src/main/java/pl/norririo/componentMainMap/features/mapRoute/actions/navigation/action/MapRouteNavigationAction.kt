/*
 * A closed set of four route navigation choices, each a singleton supplying the Polish label,
 * description and icon that an Action shows. The handler's when over these objects has no else
 * branch, so adding a subclass means adding a branch there too.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import pl.norririo.componentMainMap.R
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.action.Action

sealed class MapRouteNavigationAction : Action {

    object OnRoute : MapRouteNavigationAction() {

        /**
         * name is a getter that builds a new Text on every read, while description and photo are
         * stored once when the object is initialised.
         */
        override val name: Text get() = Text.String("Po trasie")
        override val description: Text = Text.String("Rozpocznij nawigację po wybranej trase")
        override val photo: Photo = Photo.Resource(R.drawable.ic_navigate)
    }

    object ToStart : MapRouteNavigationAction() {

        override val name: Text get() = Text.String("Do początku")
        override val description: Text =
            Text.String("Wyszukaj trasę do punktu początkowego")
        override val photo: Photo = Photo.Resource(R.drawable.flag_start)
    }

    object ToEnd : MapRouteNavigationAction() {

        override val name: Text get() = Text.String("Do końca")
        override val description: Text = Text.String("Wyszukaj trasę do punktu końcowego")
        override val photo: Photo = Photo.Resource(R.drawable.flag_end)
    }

    /**
     * The description speaks of the start point, and the handler does send the route's first point
     * with this action.
     */
    object ByGoogleMaps : MapRouteNavigationAction() {
        override val name: Text get() = Text.String("Google Maps")
        override val description: Text =
            Text.String("Użyj Google Maps by wyszukać trasę do punktu początkowego")
        override val photo: Photo = Photo.Resource(R.drawable.ic_directions)
    }
}
