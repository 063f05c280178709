/*
 * Builds a typed holder for the map HUD layout, whose ConstraintLayout root holds three
 * ImageButtons, a location button, a return-to-route MaterialButton and an inner ConstraintLayout
 * of buttons. Both inflate overloads inflate the layout and hand the root to bind(). bind() looks
 * up each child in turn and only then calls the private constructor. If any child is missing, it
 * throws a NullPointerException naming the first missing id.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;

/**
 * Every public field is final and non-null once bind() returns, so callers can use the views
 * without null checks.
 */
public final class FragmentMainMapHudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton mainMapFilter;

  @NonNull
  public final ImageButton mainMapFindingRoute;

  @NonNull
  public final ImageButton mainMapLayers;

  @NonNull
  public final UserLocationButton mainMapLocation;

  @NonNull
  public final MaterialButton mainMapReturnToRouteButton;

  @NonNull
  public final ConstraintLayout mapHudButtons;

  @NonNull
  public final ConstraintLayout mapHudRoot;

  private FragmentMainMapHudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton mainMapFilter, @NonNull ImageButton mainMapFindingRoute,
      @NonNull ImageButton mainMapLayers, @NonNull UserLocationButton mainMapLocation,
      @NonNull MaterialButton mainMapReturnToRouteButton,
      @NonNull ConstraintLayout mapHudButtons, @NonNull ConstraintLayout mapHudRoot) {
    this.rootView = rootView;
    this.mainMapFilter = mainMapFilter;
    this.mainMapFindingRoute = mainMapFindingRoute;
    this.mainMapLayers = mainMapLayers;
    this.mainMapLocation = mainMapLocation;
    this.mainMapReturnToRouteButton = mainMapReturnToRouteButton;
    this.mapHudButtons = mapHudButtons;
    this.mapHudRoot = mapHudRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it yet.
    View root = inflater.inflate(R.layout.fragment_main_map_hud, parent, false);
    if (attachToParent) {
      // Only reached with a non-null parent when attachToParent is true; a null parent here
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapHudBinding bind(@NonNull View rootView) {
    // id always holds the most recently looked-up id, so after a break it is exactly the one that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and landing
    // on the shared throw below; for example, if main_map_layers is absent, the filter and route
    // lookups have already succeeded and the message names main_map_layers.
    missingId:
    {
      id = R.id.main_map_filter;
      ImageButton mainMapFilter = ViewBindings.findChildViewById(rootView, id);
      if (mainMapFilter == null) {
        break missingId;
      }

      id = R.id.main_map_finding_route;
      ImageButton mainMapFindingRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainMapFindingRoute == null) {
        break missingId;
      }

      id = R.id.main_map_layers;
      ImageButton mainMapLayers = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLayers == null) {
        break missingId;
      }

      id = R.id.main_map_location;
      UserLocationButton mainMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLocation == null) {
        break missingId;
      }

      id = R.id.main_map_return_to_route_button;
      MaterialButton mainMapReturnToRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mainMapReturnToRouteButton == null) {
        break missingId;
      }

      id = R.id.map_hud_buttons;
      ConstraintLayout mapHudButtons = ViewBindings.findChildViewById(rootView, id);
      if (mapHudButtons == null) {
        break missingId;
      }

      // The root doubles as mapHudRoot, so this field and getRoot() return the same view; a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout mapHudRoot = (ConstraintLayout) rootView;

      return new FragmentMainMapHudBinding((ConstraintLayout) rootView, mainMapFilter,
          mainMapFindingRoute, mainMapLayers, mainMapLocation, mainMapReturnToRouteButton, mapHudButtons,
          mapHudRoot);
    }
    // Reached only through a break; the resource name of the missing id makes the exception point
    // at the exact view to fix in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
