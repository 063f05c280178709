/*
 * Builds a typed holder for the main map fragment layout, whose root is a FrameLayout holding a
 * GoogleMapView. Both inflate overloads route into bind(), and bind() is the only place the
 * private constructor is called, so each instance comes from a completed lookup. The root view is
 * exposed twice, privately through getRoot() and publicly as mapRoot. A missing map view stops
 * binding with a NullPointerException that names the resource.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.google_engine.GoogleMapView;

public final class FragmentMainMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mapRoot;

  @NonNull
  public final GoogleMapView mapView;

  private FragmentMainMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mapRoot,
      @NonNull GoogleMapView mapView) {
    this.rootView = rootView;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attachToRoot is
    // false so adding the view stays under the caller's control.
    View root = inflater.inflate(R.layout.fragment_main_map, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapBinding bind(@NonNull View rootView) {
    // The root itself is the FrameLayout, so mapRoot and rootView are the same object; a layout
    // with a different root type fails here with ClassCastException.
    FrameLayout mapRoot = (FrameLayout) rootView;
    int mapViewId = R.id.map_view;
    GoogleMapView mapView = ViewBindings.findChildViewById(rootView, mapViewId);
    if (mapView == null) {
      // getResourceName turns the numeric id into its readable resource name for the error
      // message.
      String missingId = rootView.getResources().getResourceName(mapViewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentMainMapBinding((FrameLayout) rootView, mapRoot, mapView);
  }
}
