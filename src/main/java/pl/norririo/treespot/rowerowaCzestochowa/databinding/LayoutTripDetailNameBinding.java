// Written in the form of a generated ViewBinding (the build here has no view binder) for
// res/layout/layout_trip_detail_name.xml.
package pl.norririo.treespot.rowerowaCzestochowa.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class LayoutTripDetailNameBinding implements ViewBinding {
    private final TextView rootView;

    private LayoutTripDetailNameBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static LayoutTripDetailNameBinding bind(View rootView) {
        return new LayoutTripDetailNameBinding((TextView) rootView);
    }
}
