// Written in the form of a generated ViewBinding (the build here has no view binder) for
// res/layout/fragment_report_problem.xml.
package pl.norririo.treespot.featureReportProblem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import pl.norririo.treespot.featureReportProblem.R;

/**
 * Holds a typed reference to each of the 27 id-bearing views of fragment_report_problem, looked up
 * once in bind so that callers read fields instead of calling findViewById. Every one of these
 * views is required: if the layout lacks any of them, no binding is made at all.
 */
public final class FragmentReportProblemBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; it is typed ConstraintLayout because bind casts
     * the root view to that type before passing it in.
     */
    private final ConstraintLayout rootView;
    /**
     * Each public field points into the one view tree that was bound; a newly inflated tree needs
     * a new binding, since these references are never updated.
     */
    public final LinearLayout addPhotoLayout;
    public final BottomAppBar bottomAppBar;
    public final ProgressBar categoriesProgress;
    public final LinearLayout categoryLayout;
    public final MaterialSpinner childCategories;
    /**
     * bind looks this view up under R.id.email_adress, so renaming that id in the layout means
     * changing the lookup in bind as well; the field name itself is free.
     */
    public final TextInputEditText emailAdress;
    public final TextInputLayout emailAdressLayout;
    public final TextView emptyCategoryError;
    public final TextView emptyLocationError;
    public final LinearLayout errorLayout;
    public final MaterialButton fromGallery;
    public final LinearLayout lastLocation;
    public final TextView locationCoordinates;
    public final MaterialButton myLocation;
    public final MaterialSpinner parentCategories;
    public final LinearLayout photoLayout;
    public final MaterialButton pickOnMap;
    public final TextInputEditText problemDescription;
    public final TextInputLayout problemDescriptionLayout;
    public final TextInputEditText problemName;
    public final TextInputLayout problemNameLayout;
    public final MaterialButton removePhoto;
    public final ImageView reportPhoto;
    public final MaterialButton sendProblem;
    public final LinearLayout subcategoryLayout;
    public final MaterialButton takePhoto;
    public final MaterialButton tryAgainLoadCategories;

    /**
     * Private, so the only ways to get an instance are bind and inflate, which goes through bind.
     * The arguments are stored without checks because bind has already rejected every null view.
     */
    private FragmentReportProblemBinding(ConstraintLayout rootView, LinearLayout addPhotoLayout, BottomAppBar bottomAppBar, ProgressBar categoriesProgress, LinearLayout categoryLayout, MaterialSpinner childCategories, TextInputEditText emailAdress, TextInputLayout emailAdressLayout, TextView emptyCategoryError, TextView emptyLocationError, LinearLayout errorLayout, MaterialButton fromGallery, LinearLayout lastLocation, TextView locationCoordinates, MaterialButton myLocation, MaterialSpinner parentCategories, LinearLayout photoLayout, MaterialButton pickOnMap, TextInputEditText problemDescription, TextInputLayout problemDescriptionLayout, TextInputEditText problemName, TextInputLayout problemNameLayout, MaterialButton removePhoto, ImageView reportPhoto, MaterialButton sendProblem, LinearLayout subcategoryLayout, MaterialButton takePhoto, MaterialButton tryAgainLoadCategories) {
        this.rootView = rootView;
        this.addPhotoLayout = addPhotoLayout;
        this.bottomAppBar = bottomAppBar;
        this.categoriesProgress = categoriesProgress;
        this.categoryLayout = categoryLayout;
        this.childCategories = childCategories;
        this.emailAdress = emailAdress;
        this.emailAdressLayout = emailAdressLayout;
        this.emptyCategoryError = emptyCategoryError;
        this.emptyLocationError = emptyLocationError;
        this.errorLayout = errorLayout;
        this.fromGallery = fromGallery;
        this.lastLocation = lastLocation;
        this.locationCoordinates = locationCoordinates;
        this.myLocation = myLocation;
        this.parentCategories = parentCategories;
        this.photoLayout = photoLayout;
        this.pickOnMap = pickOnMap;
        this.problemDescription = problemDescription;
        this.problemDescriptionLayout = problemDescriptionLayout;
        this.problemName = problemName;
        this.problemNameLayout = problemNameLayout;
        this.removePhoto = removePhoto;
        this.reportPhoto = reportPhoto;
        this.sendProblem = sendProblem;
        this.subcategoryLayout = subcategoryLayout;
        this.takePhoto = takePhoto;
        this.tryAgainLoadCategories = tryAgainLoadCategories;
    }

    /**
     * Returns the root of the bound layout, which is the view a fragment hands back from its view
     * creation or attaches to a container.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent container and then binds the result. Because the parent is null
     * and attachToRoot is false, the root's layout_ attributes are not resolved against a
     * container here, and the caller must add getRoot() to a parent itself.
     */
    public static FragmentReportProblemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_report_problem, null, false));
    }

    /**
     * Looks up each required view below rootView, one after another. The first id that is not
     * found stops the search, so the views after it are never looked up, and the method throws
     * instead of returning. rootView must also be a ConstraintLayout, or the cast in the final
     * return throws a ClassCastException even when every child is present.
     */
    public static FragmentReportProblemBinding bind(View rootView) {
        // Always holds the id of the lookup that was tried last. After a break it therefore names
        // exactly the view that is missing, which the error message below relies on.
        int id;
        // A labelled block. Every break jumps past the return to the error path after the block,
        // so a binding is produced only when control reaches the end of the block with all views
        // found.
        missingId: {
            // The lookups run in alphabetical order of their ids. The order only decides which
            // missing id gets reported when several are absent.
            id = R.id.add_photo_layout;
            // ViewBindings.findChildViewById searches the descendants of rootView and returns null
            // when no view has this id. That null is what sends control to the error path.
            LinearLayout addPhotoLayout = ViewBindings.findChildViewById(rootView, id);
            if (addPhotoLayout == null) {
                break missingId;
            }
            id = R.id.bottom_app_bar;
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }
            id = R.id.categories_progress;
            ProgressBar categoriesProgress = ViewBindings.findChildViewById(rootView, id);
            if (categoriesProgress == null) {
                break missingId;
            }
            id = R.id.category_layout;
            LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (categoryLayout == null) {
                break missingId;
            }
            id = R.id.child_categories;
            MaterialSpinner childCategories = ViewBindings.findChildViewById(rootView, id);
            if (childCategories == null) {
                break missingId;
            }
            id = R.id.email_adress;
            TextInputEditText emailAdress = ViewBindings.findChildViewById(rootView, id);
            if (emailAdress == null) {
                break missingId;
            }
            id = R.id.email_adress_layout;
            TextInputLayout emailAdressLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailAdressLayout == null) {
                break missingId;
            }
            id = R.id.empty_category_error;
            TextView emptyCategoryError = ViewBindings.findChildViewById(rootView, id);
            if (emptyCategoryError == null) {
                break missingId;
            }
            id = R.id.empty_location_error;
            TextView emptyLocationError = ViewBindings.findChildViewById(rootView, id);
            if (emptyLocationError == null) {
                break missingId;
            }
            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.from_gallery;
            MaterialButton fromGallery = ViewBindings.findChildViewById(rootView, id);
            if (fromGallery == null) {
                break missingId;
            }
            id = R.id.last_location;
            LinearLayout lastLocation = ViewBindings.findChildViewById(rootView, id);
            if (lastLocation == null) {
                break missingId;
            }
            id = R.id.location_coordinates;
            TextView locationCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (locationCoordinates == null) {
                break missingId;
            }
            id = R.id.my_location;
            MaterialButton myLocation = ViewBindings.findChildViewById(rootView, id);
            if (myLocation == null) {
                break missingId;
            }
            id = R.id.parent_categories;
            MaterialSpinner parentCategories = ViewBindings.findChildViewById(rootView, id);
            if (parentCategories == null) {
                break missingId;
            }
            id = R.id.photo_layout;
            LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoLayout == null) {
                break missingId;
            }
            id = R.id.pick_on_map;
            MaterialButton pickOnMap = ViewBindings.findChildViewById(rootView, id);
            if (pickOnMap == null) {
                break missingId;
            }
            id = R.id.problem_description;
            TextInputEditText problemDescription = ViewBindings.findChildViewById(rootView, id);
            if (problemDescription == null) {
                break missingId;
            }
            id = R.id.problem_description_layout;
            TextInputLayout problemDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (problemDescriptionLayout == null) {
                break missingId;
            }
            id = R.id.problem_name;
            TextInputEditText problemName = ViewBindings.findChildViewById(rootView, id);
            if (problemName == null) {
                break missingId;
            }
            id = R.id.problem_name_layout;
            TextInputLayout problemNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (problemNameLayout == null) {
                break missingId;
            }
            id = R.id.remove_photo;
            MaterialButton removePhoto = ViewBindings.findChildViewById(rootView, id);
            if (removePhoto == null) {
                break missingId;
            }
            id = R.id.report_photo;
            ImageView reportPhoto = ViewBindings.findChildViewById(rootView, id);
            if (reportPhoto == null) {
                break missingId;
            }
            id = R.id.send_problem;
            MaterialButton sendProblem = ViewBindings.findChildViewById(rootView, id);
            if (sendProblem == null) {
                break missingId;
            }
            id = R.id.subcategory_layout;
            LinearLayout subcategoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (subcategoryLayout == null) {
                break missingId;
            }
            id = R.id.take_photo;
            MaterialButton takePhoto = ViewBindings.findChildViewById(rootView, id);
            if (takePhoto == null) {
                break missingId;
            }
            id = R.id.try_again_load_categories;
            MaterialButton tryAgainLoadCategories = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainLoadCategories == null) {
                break missingId;
            }
            // This line is reached only after all 27 lookups have succeeded. The cast assumes that
            // the layout's root is a ConstraintLayout.
            return new FragmentReportProblemBinding((ConstraintLayout) rootView, addPhotoLayout, bottomAppBar, categoriesProgress, categoryLayout, childCategories, emailAdress, emailAdressLayout, emptyCategoryError, emptyLocationError, errorLayout, fromGallery, lastLocation, locationCoordinates, myLocation, parentCategories, photoLayout, pickOnMap, problemDescription, problemDescriptionLayout, problemName, problemNameLayout, removePhoto, reportPhoto, sendProblem, subcategoryLayout, takePhoto, tryAgainLoadCategories);
        }
        // getResourceName turns the numeric id into its "package:id/name" form. For example, if
        // take_photo is absent, id is still R.id.take_photo when the break happens, the message
        // names take_photo, and try_again_load_categories is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so a layout that does not match this class fails at bind time
        // rather than later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
