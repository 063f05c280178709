/*
 * Binds the view_cloud_guide_item layout, a ConstraintLayout root with name, image, more button,
 * divider and barrier fields. It also holds four LinearLayout fields, each paired with a TextView
 * and an ImageView: add stop, google, navigate and weather. Both inflate overloads inflate the
 * layout detached, attach it to the parent only on request, and pass the root to bind. bind looks
 * up all 17 children in constructor order. It builds the binding only when every one is present,
 * and otherwise throws naming the first missing ID.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;

/**
 * Only bind creates instances, because the constructor is private, so every field is non-null in a
 * live binding.
 */
public final class ViewCloudGuideItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addStop;

  @NonNull
  public final ImageView addStopImg;

  /**
   * A Barrier is a ConstraintLayout layout helper rather than drawn content. It is still required
   * like any other child, so removing it from the layout breaks bind.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout findRouteAddStopButton;

  @NonNull
  public final TextView google;

  @NonNull
  public final ImageView googleImg;

  @NonNull
  public final LinearLayout googleMapsButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView moreButton;

  /**
   * Shares the ID name with ViewCloudGpxBinding. Each bind resolves it only under the root it is
   * given.
   */
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final TextView navigate;

  /**
   * The ID navigate_button is also used in fragment_map_route, where it is a MaterialButton. Here
   * it must be a LinearLayout, so the two bindings cannot be applied to the same tree.
   */
  @NonNull
  public final LinearLayout navigateButton;

  @NonNull
  public final ImageView navigateImg;

  @NonNull
  public final TextView weather;

  @NonNull
  public final LinearLayout weatherButton;

  @NonNull
  public final ImageView weatherImg;

  /**
   * Parameters follow the lookup order in bind. The constructor assigns without checks, so
   * nullness is enforced only by bind.
   */
  private ViewCloudGuideItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addStop,
      @NonNull ImageView addStopImg, @NonNull Barrier barrier2, @NonNull View divider,
      @NonNull LinearLayout findRouteAddStopButton, @NonNull TextView google,
      @NonNull ImageView googleImg, @NonNull LinearLayout googleMapsButton,
      @NonNull ImageView image, @NonNull ImageView moreButton, @NonNull AppCompatTextView name,
      @NonNull TextView navigate, @NonNull LinearLayout navigateButton,
      @NonNull ImageView navigateImg, @NonNull TextView weather,
      @NonNull LinearLayout weatherButton, @NonNull ImageView weatherImg) {
    this.rootView = rootView;
    this.addStop = addStop;
    this.addStopImg = addStopImg;
    this.barrier2 = barrier2;
    this.divider = divider;
    this.findRouteAddStopButton = findRouteAddStopButton;
    this.google = google;
    this.googleImg = googleImg;
    this.googleMapsButton = googleMapsButton;
    this.image = image;
    this.moreButton = moreButton;
    this.name = name;
    this.navigate = navigate;
    this.navigateButton = navigateButton;
    this.navigateImg = navigateImg;
    this.weather = weather;
    this.weatherButton = weatherButton;
    this.weatherImg = weatherImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment, if requested, happens
    // below.
    View root = inflater.inflate(R.layout.view_cloud_guide_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudGuideItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The first absent ID stops the scan. For example, if both add_stop and weather were
      // missing, only add_stop would be reported.
      id = R.id.add_stop;
      TextView addStop = ViewBindings.findChildViewById(rootView, id);
      if (addStop == null) {
        break missingId;
      }

      id = R.id.add_stop_img;
      ImageView addStopImg = ViewBindings.findChildViewById(rootView, id);
      if (addStopImg == null) {
        break missingId;
      }

      id = R.id.barrier2;
      // A non-Barrier view under barrier2 would fail with ClassCastException on this assignment,
      // not with the missing-view message.
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.find_route_add_stop_button;
      LinearLayout findRouteAddStopButton = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAddStopButton == null) {
        break missingId;
      }

      id = R.id.google;
      TextView google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.google_img;
      ImageView googleImg = ViewBindings.findChildViewById(rootView, id);
      if (googleImg == null) {
        break missingId;
      }

      id = R.id.google_maps_button;
      LinearLayout googleMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigate;
      TextView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      LinearLayout navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.navigate_img;
      ImageView navigateImg = ViewBindings.findChildViewById(rootView, id);
      if (navigateImg == null) {
        break missingId;
      }

      id = R.id.weather;
      TextView weather = ViewBindings.findChildViewById(rootView, id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weather_button;
      LinearLayout weatherButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherButton == null) {
        break missingId;
      }

      id = R.id.weather_img;
      ImageView weatherImg = ViewBindings.findChildViewById(rootView, id);
      if (weatherImg == null) {
        break missingId;
      }

      // Casts the root only after all children are found. A root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      return new ViewCloudGuideItemBinding((ConstraintLayout) rootView, addStop, addStopImg,
          barrier2, divider, findRouteAddStopButton, google, googleImg, googleMapsButton, image,
          moreButton, name, navigate, navigateButton, navigateImg, weather, weatherButton,
          weatherImg);
    }
    // id holds the failed lookup's ID, resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps callers from receiving a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
