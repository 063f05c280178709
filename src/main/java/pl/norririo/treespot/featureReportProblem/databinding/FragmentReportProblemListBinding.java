/*
 * Binds the report problem list screen, whose ConstraintLayout root holds a bottom app bar, an
 * empty-list text, error and progress indicators, the report list, a form button and a retry
 * button. inflate produces the view from the layout resource and passes it to bind. bind looks up
 * seven children in a fixed order and constructs the binding only if all of them are found.
 * Otherwise it throws, naming the first missing ID.
 */
package pl.norririo.treespot.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.norririo.treespot.featureReportProblem.R;
import pl.norririo.treespot.featureReportProblem.list.ReportList;

public final class FragmentReportProblemListBinding implements ViewBinding {
    public final BottomAppBar bottomAppBar;
    public final TextView emptyList;
    public final TextView errorText;
    public final ProgressBar progress;
    /**
     * The view under recycler_view must be a ReportList, or the cast in bind throws
     * ClassCastException.
     */
    public final ReportList recyclerView;
    public final ExtendedFloatingActionButton reportProblemForm;
    /**
     * Private and returned only by getRoot. It is the view handed to bind itself, not one of its
     * children.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton tryAgainButton;

    private FragmentReportProblemListBinding(ConstraintLayout rootView, BottomAppBar bottomAppBar, TextView emptyList, TextView errorText, ProgressBar progress, ReportList recyclerView, ExtendedFloatingActionButton reportProblemForm, MaterialButton tryAgainButton) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.emptyList = emptyList;
        this.errorText = errorText;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.reportProblemForm = reportProblemForm;
        this.tryAgainButton = tryAgainButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentReportProblemListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReportProblemListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so the returned root is the layout's own top view.
        // parent must be non-null when attachToParent is true, because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.fragment_report_problem_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReportProblemListBinding bind(View rootView) {
        // id is overwritten before each lookup. For example, if bottom_app_bar and empty_list are
        // found but error_text is missing, id still holds error_text when the chain falls through,
        // and the message names it.
        int id = R.id.bottom_app_bar;
        BottomAppBar bottomAppBar = (BottomAppBar) ViewBindings.findChildViewById(rootView, id);
        if (bottomAppBar != null) {
            id = R.id.empty_list;
            TextView emptyList = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyList != null) {
                id = R.id.error_text;
                TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (errorText != null) {
                    id = R.id.progress;
                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {
                        id = R.id.recycler_view;
                        ReportList recyclerView = (ReportList) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.report_problem_form;
                            ExtendedFloatingActionButton reportProblemForm = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                            if (reportProblemForm != null) {
                                id = R.id.try_again_button;
                                MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (tryAgainButton != null) {
                                    // rootView must be a ConstraintLayout, or this cast throws
                                    // ClassCastException after all seven lookups have passed.
                                    return new FragmentReportProblemListBinding((ConstraintLayout) rootView, bottomAppBar, emptyList, errorText, progress, recyclerView, reportProblemForm, tryAgainButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its package:type/name string for the message.
        // An ID with no matching resource makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
