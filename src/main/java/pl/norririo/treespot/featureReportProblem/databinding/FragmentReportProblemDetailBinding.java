/*
 * Binds the report problem detail screen, whose ConstraintLayout root holds a question input,
 * status views, images, a history list, toolbar pieces and a nested title layout. inflate creates
 * the view from the layout resource and hands it to bind. bind checks nineteen children one by one
 * and builds the binding only when all are present; otherwise it throws with the name of the first
 * missing ID. The root view itself fills two fields. The title child is wrapped in its own nested
 * binding rather than stored as a raw view.
 */
package pl.norririo.treespot.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.treespot.featureReportProblem.R;
import pl.norririo.treespot.featureReportProblem.detail.history.HistoryList;

public final class FragmentReportProblemDetailBinding implements ViewBinding {
    public final TextInputEditText askQuestion;
    public final TextInputLayout askQuestionLayout;
    public final TextView askTheQuestionLabel;
    public final BottomAppBar bottomAppBar;
    public final TextView errorText;
    public final ProgressBar progress;
    public final TextView reportDescription;
    public final AppBarLayout reportDetailAppBarLayout;
    public final CoordinatorLayout reportDetailCoordinator;
    public final HistoryList reportDetailHistoryList;
    /**
     * Holds the same object as rootView, so this field and getRoot return the same view. Both come
     * from casting the view handed to bind.
     */
    public final ConstraintLayout reportDetailRootView;
    public final NestedScrollView reportDetailScroll;
    public final LinearLayout reportDetailScrollInside;
    public final ImageView reportImage;
    public final ImageView reportImageAfter;
    public final TextView reportImageAfterLabel;
    public final MaterialButton sendQuestion;
    /**
     * Unlike the other fields, this is a nested binding built from the title_layout child. The
     * views inside the title are reached through it, not directly through this class.
     */
    public final LayoutReportProblemDetailNameBinding titleLayout;
    public final CollapsingToolbarLayout toolbarCollapsing;
    public final MaterialButton tryAgainButton;
    /**
     * Private and exposed only through getRoot, which returns it typed as ConstraintLayout rather
     * than plain View.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which passes each looked-up view here only after
     * checking it for null.
     */
    private FragmentReportProblemDetailBinding(ConstraintLayout rootView, TextInputEditText askQuestion, TextInputLayout askQuestionLayout, TextView askTheQuestionLabel, BottomAppBar bottomAppBar, TextView errorText, ProgressBar progress, TextView reportDescription, AppBarLayout reportDetailAppBarLayout, CoordinatorLayout reportDetailCoordinator, HistoryList reportDetailHistoryList, ConstraintLayout reportDetailRootView, NestedScrollView reportDetailScroll, LinearLayout reportDetailScrollInside, ImageView reportImage, ImageView reportImageAfter, TextView reportImageAfterLabel, MaterialButton sendQuestion, LayoutReportProblemDetailNameBinding titleLayout, CollapsingToolbarLayout toolbarCollapsing, MaterialButton tryAgainButton) {
        this.rootView = rootView;
        this.askQuestion = askQuestion;
        this.askQuestionLayout = askQuestionLayout;
        this.askTheQuestionLabel = askTheQuestionLabel;
        this.bottomAppBar = bottomAppBar;
        this.errorText = errorText;
        this.progress = progress;
        this.reportDescription = reportDescription;
        this.reportDetailAppBarLayout = reportDetailAppBarLayout;
        this.reportDetailCoordinator = reportDetailCoordinator;
        this.reportDetailHistoryList = reportDetailHistoryList;
        this.reportDetailRootView = reportDetailRootView;
        this.reportDetailScroll = reportDetailScroll;
        this.reportDetailScrollInside = reportDetailScrollInside;
        this.reportImage = reportImage;
        this.reportImageAfter = reportImageAfter;
        this.reportImageAfterLabel = reportImageAfterLabel;
        this.sendQuestion = sendQuestion;
        this.titleLayout = titleLayout;
        this.toolbarCollapsing = toolbarCollapsing;
        this.tryAgainButton = tryAgainButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentReportProblemDetailBinding inflate(LayoutInflater inflater) {
        // A null parent with no attaching leaves the inflated root detached and without layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    public static FragmentReportProblemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so the binding's root is the layout's own top view
        // rather than the parent. parent must be non-null when attachToParent is true, because
        // addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_report_problem_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReportProblemDetailBinding bind(View rootView) {
        // Each lookup overwrites id before searching, so when the nested checks fall through, id
        // holds the first view that came back null. For example, if ask_question and
        // ask_question_layout are found but ask_the_question_label is not, the exception names
        // ask_the_question_label.
        int id = R.id.ask_question;
        TextInputEditText askQuestion = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (askQuestion != null) {
            id = R.id.ask_question_layout;
            TextInputLayout askQuestionLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (askQuestionLayout != null) {
                id = R.id.ask_the_question_label;
                TextView askTheQuestionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (askTheQuestionLabel != null) {
                    id = R.id.bottom_app_bar;
                    BottomAppBar bottomAppBar = (BottomAppBar) ViewBindings.findChildViewById(rootView, id);
                    if (bottomAppBar != null) {
                        id = R.id.error_text;
                        TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (errorText != null) {
                            id = R.id.progress;
                            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (progress != null) {
                                id = R.id.report_description;
                                TextView reportDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (reportDescription != null) {
                                    id = R.id.report_detail_app_bar_layout;
                                    AppBarLayout reportDetailAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (reportDetailAppBarLayout != null) {
                                        id = R.id.report_detail_coordinator;
                                        CoordinatorLayout reportDetailCoordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (reportDetailCoordinator != null) {
                                            id = R.id.report_detail_history_list;
                                            HistoryList reportDetailHistoryList = (HistoryList) ViewBindings.findChildViewById(rootView, id);
                                            if (reportDetailHistoryList != null) {
                                                // id is set to report_detail_scroll before the root
                                                // cast on the next line. If that cast fails, it
                                                // throws ClassCastException, not the missing-view
                                                // exception below.
                                                id = R.id.report_detail_scroll;
                                                // The root is not looked up; it is used directly,
                                                // cast to ConstraintLayout, and later passed both as
                                                // the binding's root and as reportDetailRootView.
                                                ConstraintLayout reportDetailRootView = (ConstraintLayout) rootView;
                                                NestedScrollView reportDetailScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                if (reportDetailScroll != null) {
                                                    id = R.id.report_detail_scroll_inside;
                                                    LinearLayout reportDetailScrollInside = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (reportDetailScrollInside != null) {
                                                        id = R.id.report_image;
                                                        ImageView reportImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (reportImage != null) {
                                                            id = R.id.report_image_after;
                                                            ImageView reportImageAfter = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (reportImageAfter != null) {
                                                                id = R.id.report_image_after_label;
                                                                TextView reportImageAfterLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (reportImageAfterLabel != null) {
                                                                    id = R.id.send_question;
                                                                    MaterialButton sendQuestion = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                    if (sendQuestion != null) {
                                                                        id = R.id.title_layout;
                                                                        // Kept as a plain View because the title is typed
                                                                        // through its own binding class, which the next line
                                                                        // builds from this view.
                                                                        View titleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (titleLayout != null) {
                                                                            // The nested bind runs before toolbar_collapsing and
                                                                            // try_again_button are checked, so anything it
                                                                            // throws surfaces ahead of those two lookups.
                                                                            LayoutReportProblemDetailNameBinding titleLayout2 = LayoutReportProblemDetailNameBinding.bind(titleLayout);
                                                                            id = R.id.toolbar_collapsing;
                                                                            CollapsingToolbarLayout toolbarCollapsing = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (toolbarCollapsing != null) {
                                                                                id = R.id.try_again_button;
                                                                                MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tryAgainButton != null) {
                                                                                    // reportDetailRootView is passed twice, once as the
                                                                                    // private root and once as the public field of the
                                                                                    // same name, in the order the constructor declares
                                                                                    // them.
                                                                                    return new FragmentReportProblemDetailBinding(reportDetailRootView, askQuestion, askQuestionLayout, askTheQuestionLabel, bottomAppBar, errorText, progress, reportDescription, reportDetailAppBarLayout, reportDetailCoordinator, reportDetailHistoryList, reportDetailRootView, reportDetailScroll, reportDetailScrollInside, reportImage, reportImageAfter, reportImageAfterLabel, sendQuestion, titleLayout2, toolbarCollapsing, tryAgainButton);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/name string for the
        // message. It throws Resources.NotFoundException if the ID matches no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
