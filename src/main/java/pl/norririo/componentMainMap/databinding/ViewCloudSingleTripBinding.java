// Written in the form of a generated ViewBinding (the build here has no view binder) for
// res/layout/view_cloud_single_trip.xml.
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.componentMainMap.R;

public final class ViewCloudSingleTripBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView categoryImage;
    public final TextView duration;
    public final TextView length;
    public final TextView name;

    private ViewCloudSingleTripBinding(LinearLayout rootView, ImageView categoryImage, TextView duration, TextView length, TextView name) {
        this.rootView = rootView;
        this.categoryImage = categoryImage;
        this.duration = duration;
        this.length = length;
        this.name = name;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewCloudSingleTripBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_cloud_single_trip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCloudSingleTripBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.category_image;
            ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
            if (categoryImage == null) {
                break missingId;
            }
            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }
            id = R.id.length;
            TextView length = ViewBindings.findChildViewById(rootView, id);
            if (length == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            return new ViewCloudSingleTripBinding((LinearLayout) rootView, categoryImage, duration, length, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
