// Written in the form of a generated ViewBinding (the build here has no view binder) for
// res/layout/layout_place_detail_name.xml.
package pl.norririo.treespot.rowerowaCzestochowa.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.treespot.rowerowaCzestochowa.R;

/**
 * Binding for the place detail name layout: a LinearLayout root with the category and name text
 * views.
 */
public final class LayoutPlaceDetailNameBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView category;
    public final TextView name;

    private LayoutPlaceDetailNameBinding(LinearLayout rootView, TextView category, TextView name) {
        this.rootView = rootView;
        this.category = category;
        this.name = name;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Finds category first and then name, and id is left holding whichever lookup failed first.
     * The root must be a LinearLayout or the cast throws ClassCastException.
     */
    public static LayoutPlaceDetailNameBinding bind(View rootView) {
        int id = R.id.category;
        TextView category = ViewBindings.findChildViewById(rootView, id);
        if (category != null) {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                return new LayoutPlaceDetailNameBinding((LinearLayout) rootView, category, name);
            }
        }
        // Reached only when one of the two lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
