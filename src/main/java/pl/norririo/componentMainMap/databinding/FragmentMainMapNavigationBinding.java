/*
 * Builds a typed holder for the navigation overlay layout, whose ConstraintLayout root holds a
 * ViewPager2 for commands, an IndicatorView, a CoordinatorLayout and a user location button.
 * Inflating always goes through bind(), which looks up each child and either builds the holder or
 * throws. The root is exposed both through getRoot() and as rootNavigationCoordinationLayout, so
 * both refer to one view.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pl.norririo.componentMainMap.R;
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.guideUi.trip.navigation.IndicatorView;

public final class FragmentMainMapNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 commandsPager;

  @NonNull
  public final IndicatorView indicatorLayout;

  @NonNull
  public final CoordinatorLayout navigationLayout;

  @NonNull
  public final UserLocationButton navigationUserLocationButton;

  @NonNull
  public final ConstraintLayout rootNavigationCoordinationLayout;

  private FragmentMainMapNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 commandsPager, @NonNull IndicatorView indicatorLayout,
      @NonNull CoordinatorLayout navigationLayout,
      @NonNull UserLocationButton navigationUserLocationButton,
      @NonNull ConstraintLayout rootNavigationCoordinationLayout) {
    this.rootView = rootView;
    this.commandsPager = commandsPager;
    this.indicatorLayout = indicatorLayout;
    this.navigationLayout = navigationLayout;
    this.navigationUserLocationButton = navigationUserLocationButton;
    this.rootNavigationCoordinationLayout = rootNavigationCoordinationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching is done by the
    // branch below if requested.
    View root = inflater.inflate(R.layout.fragment_main_map_navigation, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so callers must pair the flag with a
      // real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapNavigationBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it names the child that was not found.
    int id;
    // The labelled block keeps a single error path: any null lookup breaks to the throw after the
    // block, and the return inside is reached only when all four children exist.
    missingId:
    {
      // Lookups run in a fixed order, and the first missing one wins; if both commands_pager and
      // indicator_layout are absent, only commands_pager is reported.
      id = R.id.commands_pager;
      ViewPager2 commandsPager = ViewBindings.findChildViewById(rootView, id);
      if (commandsPager == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      IndicatorView indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      CoordinatorLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.navigation_user_location_button;
      UserLocationButton navigationUserLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationUserLocationButton == null) {
        break missingId;
      }

      // Casting the root rather than looking it up makes this field identical to rootView; a root
      // of another type throws ClassCastException.
      ConstraintLayout rootNavigationCoordinationLayout = (ConstraintLayout) rootView;

      return new FragmentMainMapNavigationBinding((ConstraintLayout) rootView, commandsPager,
          indicatorLayout, navigationLayout, navigationUserLocationButton,
          rootNavigationCoordinationLayout);
    }
    // getResourceName converts the numeric id left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
