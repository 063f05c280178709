/*
 * Shows a list dialog of ways to navigate one route and reports the tapped choice through a
 * callback; each row shows the action's name above its description, with its icon at the start.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.dip

/**
 * Asks how to navigate the route; a loop has no separate end to go to.
 */
class MapRouteNavigationActionDialog(private val mapRoute: MapRoute) {

    fun show(context: Context, onSelected: (MapRouteNavigationAction) -> Unit) {
        // Four choices, or three for a loop: ToEnd is dropped when the route is a loop, so
        // listOfNotNull leaves OnRoute, ToStart and ByGoogleMaps.
        val actions = listOfNotNull(
            MapRouteNavigationAction.OnRoute,
            MapRouteNavigationAction.ToStart,
            MapRouteNavigationAction.ToEnd.takeUnless { mapRoute.isLoop() },
            MapRouteNavigationAction.ByGoogleMaps
        )
        val adapter = object : ArrayAdapter<MapRouteNavigationAction>(context, android.R.layout.simple_list_item_1, actions) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
                (super.getView(position, convertView, parent) as TextView).apply {
                    val action = actions[position]
                    text = "${action.name.get(context)}\n${action.description.get(context)}"
                    // Assumes every action's photo is a Photo.Resource; any other kind throws
                    // ClassCastException here.
                    setCompoundDrawablesRelativeWithIntrinsicBounds((action.photo as Photo.Resource).resId, 0, 0, 0)
                    compoundDrawablePadding = context.dip(16)
                }
        }
        // The click index refers to the same filtered list, e.g. on a loop index 2 is
        // ByGoogleMaps.
        AlertDialog.Builder(context)
            .setTitle(R.string.route_navigate)
            .setAdapter(adapter) { _, which -> onSelected(actions[which]) }
            .show()
    }
}
