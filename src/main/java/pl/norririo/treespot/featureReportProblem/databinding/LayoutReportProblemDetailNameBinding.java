// Written in the form of a generated ViewBinding (the build here has no view binder) for
// res/layout/layout_report_problem_detail_name.xml.
package pl.norririo.treespot.featureReportProblem.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.featureReportProblem.R;

/**
 * Typed access to the three id-bearing views of layout_report_problem_detail_name. There is no
 * inflate method, so this class only binds a view that has already been inflated elsewhere, whose
 * root must be a LinearLayout.
 */
public final class LayoutReportProblemDetailNameBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LocationView locationInfo;
    public final TextView name;
    public final TextView reportStatus;

    private LayoutReportProblemDetailNameBinding(LinearLayout rootView, LocationView locationInfo, TextView name, TextView reportStatus) {
        this.rootView = rootView;
        this.locationInfo = locationInfo;
        this.name = name;
        this.reportStatus = reportStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up locationInfo, name and reportStatus in that order below rootView. The first one
     * missing stops the lookups and leads to the exception after the block; otherwise rootView is
     * cast to LinearLayout and wrapped.
     */
    public static LayoutReportProblemDetailNameBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.location_info;
            LocationView locationInfo = ViewBindings.findChildViewById(rootView, id);
            if (locationInfo == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.report_status;
            TextView reportStatus = ViewBindings.findChildViewById(rootView, id);
            if (reportStatus == null) {
                break missingId;
            }
            return new LayoutReportProblemDetailNameBinding((LinearLayout) rootView, locationInfo, name, reportStatus);
        }
        // id still holds the failed lookup, so the message names the missing view in its
        // "package:id/name" form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
