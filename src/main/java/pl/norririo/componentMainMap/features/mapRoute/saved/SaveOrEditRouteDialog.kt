package pl.norririo.componentMainMap.features.mapRoute.saved

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.library.view_utils_library.dip

/**
 * Asks for the route's name and description. The route given back is a saved route under the
 * uuid of the shown one (so saving it again replaces it) with Save turned into Edit; the caller
 * stores it in the saved trips repository.
 */
class SaveOrEditRouteDialog {

    fun show(context: Context, mapRoute: MapRoute, onSaved: (MapRoute) -> Unit) {
        val name = EditText(context).apply { setHint(R.string.route_name_hint); setText(mapRoute.name) }
        val description = EditText(context).apply { setHint(R.string.route_description_hint); setText(mapRoute.description) }
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(context.dip(24), 0, context.dip(24), 0)
            addView(name)
            addView(description)
        }
        val isSaved = mapRoute.id is MapRoute.Id.Saved
        AlertDialog.Builder(context)
            .setTitle(if (isSaved) R.string.route_action_edit else R.string.route_action_save)
            .setView(form)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val saved = mapRoute.copy(
                    id = MapRoute.Id.Saved(mapRoute.id.stringValue),
                    name = name.text.toString().ifBlank { mapRoute.name },
                    description = description.text.toString()
                )
                onSaved(if (isSaved) saved else saved.withSwitched(MapRouteAction.Save, MapRouteAction.Edit))
            }
            .show()
    }
}
