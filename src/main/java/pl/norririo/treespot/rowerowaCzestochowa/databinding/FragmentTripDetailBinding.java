/*
 * Gives typed access to the trip detail screen, whose root is a CoordinatorLayout. The root holds
 * a map button column, a sliding panel and a list of points. inflate builds the tree and hands it
 * to bind. bind resolves twelve required children in a fixed order and passes them with the root
 * to the private constructor. No field can be null afterwards, because any missing view makes bind
 * throw before construction.
 */
package pl.norririo.treespot.rowerowaCzestochowa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.rowerowaCzestochowa.R;

public final class FragmentTripDetailBinding implements ViewBinding {
  /**
   * This is the outer root returned by getRoot; it is a different object from tripDetailRoot even
   * though both have the same type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final FrameLayout navigationLayout;

  @NonNull
  public final FrameLayout sliding;

  @NonNull
  public final LinearLayout tripDetailButtonLayout;

  @NonNull
  public final ImageView tripDetailLayersButton;

  /**
   * This field's type comes from a separate button library. The layout must use that class for
   * this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UserLocationButton tripDetailLocationButton;

  @NonNull
  public final ImageView tripDetailPlacesCloseButton;

  @NonNull
  public final ImageView tripDetailPoiButton;

  /**
   * This layout is found by id under the root, not taken from the root, so it is a nested
   * CoordinatorLayout that the layout must contain as a descendant.
   */
  @NonNull
  public final CoordinatorLayout tripDetailRoot;

  @NonNull
  public final AppPlaceList tripPoisRecyclerView;

  private FragmentTripDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView fullScreenButton, @NonNull FrameLayout navigationLayout,
      @NonNull FrameLayout sliding, @NonNull LinearLayout tripDetailButtonLayout,
      @NonNull ImageView tripDetailLayersButton,
      @NonNull UserLocationButton tripDetailLocationButton,
      @NonNull ImageView tripDetailPlacesCloseButton, @NonNull ImageView tripDetailPoiButton,
      @NonNull CoordinatorLayout tripDetailRoot, @NonNull AppPlaceList tripPoisRecyclerView) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.contentLayout = contentLayout;
    this.fullScreenButton = fullScreenButton;
    this.navigationLayout = navigationLayout;
    this.sliding = sliding;
    this.tripDetailButtonLayout = tripDetailButtonLayout;
    this.tripDetailLayersButton = tripDetailLayersButton;
    this.tripDetailLocationButton = tripDetailLocationButton;
    this.tripDetailPlacesCloseButton = tripDetailPlacesCloseButton;
    this.tripDetailPoiButton = tripDetailPoiButton;
    this.tripDetailRoot = tripDetailRoot;
    this.tripPoisRecyclerView = tripPoisRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout parameters and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the new CoordinatorLayout, so bind searches this
    // screen's tree. addView below does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.fragment_trip_detail, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All twelve lookups share one id variable, which is overwritten just before each search. When
    // a search misses, the break carries the id of that view out of the block. For example, if
    // sliding is missing, the first four views are found, id becomes R.id.sliding, and the
    // remaining seven are never searched.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.full_screen_button;
      ImageView fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      FrameLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.sliding;
      FrameLayout sliding = ViewBindings.findChildViewById(rootView, id);
      if (sliding == null) {
        break missingId;
      }

      id = R.id.trip_detail_button_layout;
      LinearLayout tripDetailButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailButtonLayout == null) {
        break missingId;
      }

      id = R.id.trip_detail_layers_button;
      ImageView tripDetailLayersButton = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailLayersButton == null) {
        break missingId;
      }

      id = R.id.trip_detail_location_button;
      UserLocationButton tripDetailLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailLocationButton == null) {
        break missingId;
      }

      id = R.id.trip_detail_places_close_button;
      ImageView tripDetailPlacesCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailPlacesCloseButton == null) {
        break missingId;
      }

      id = R.id.trip_detail_poi_button;
      ImageView tripDetailPoiButton = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailPoiButton == null) {
        break missingId;
      }

      id = R.id.trip_detail_root;
      // findChildViewById never matches rootView itself, so a layout that gives this id only to
      // the root would fail here with the missing-view error.
      CoordinatorLayout tripDetailRoot = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailRoot == null) {
        break missingId;
      }

      id = R.id.trip_pois_recycler_view;
      // If the same id appears more than once under the root, the first match in child order is
      // used.
      AppPlaceList tripPoisRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tripPoisRecyclerView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the top element is not a
      // CoordinatorLayout. That happens only after every child has been found.
      return new FragmentTripDetailBinding((CoordinatorLayout) rootView, bottomAppBar,
          contentLayout, fullScreenButton, navigationLayout, sliding, tripDetailButtonLayout,
          tripDetailLayersButton, tripDetailLocationButton, tripDetailPlacesCloseButton,
          tripDetailPoiButton, tripDetailRoot, tripPoisRecyclerView);
    }
    // The name is resolved only on failure, so a successful bind never touches the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
