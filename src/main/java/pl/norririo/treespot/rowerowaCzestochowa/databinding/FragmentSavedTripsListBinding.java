/*
 * Gives typed access to the saved-trips list screen's view tree, so callers never look up widgets
 * themselves. Both inflate methods build the tree from the layout resource and pass it to bind.
 * bind finds the seven required children under the root and gives them, with the root, to the
 * private constructor. bind can also be called directly on a tree that was inflated elsewhere. All
 * fields are final and set once, and construction throws rather than leave any of them null.
 */
package pl.norririo.treespot.rowerowaCzestochowa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.rowerowaCzestochowa.R;
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.savedTrips.list.RouteInformationList;

public final class FragmentSavedTripsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final TextView errorView;

  /**
   * The field's type is the project's own list view, so the layout must declare that class under
   * this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RouteInformationList recyclerView;

  @NonNull
  public final ProgressBar savedTripsProgress;

  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final FrameLayout tipLayout;

  private FragmentSavedTripsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull TextView errorView, @NonNull RouteInformationList recyclerView,
      @NonNull ProgressBar savedTripsProgress, @NonNull View statusBarBackground,
      @NonNull FrameLayout tipLayout) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.savedTripsProgress = savedTripsProgress;
    this.statusBarBackground = statusBarBackground;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedTripsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedTripsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters and inflate
    // returns the new root itself; with true it would return the parent, and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.fragment_saved_trips_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedTripsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a null result breaks out with id naming the first missing
    // view, and later views are not searched. For example, if empty_list is absent, bottom_app_bar
    // is found, id becomes R.id.empty_list, and the exception reports that name.
    missingId: {
      id = R.id.bottom_app_bar;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns the first match in child order.
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RouteInformationList recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saved_trips_progress;
      ProgressBar savedTripsProgress = ViewBindings.findChildViewById(rootView, id);
      if (savedTripsProgress == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      FrameLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a ConstraintLayout
      // fails here with ClassCastException, after all children have been found.
      return new FragmentSavedTripsListBinding((ConstraintLayout) rootView, bottomAppBar,
          emptyList, errorView, recyclerView, savedTripsProgress, statusBarBackground, tipLayout);
    }
    // This line is reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
