/*
 * Holds typed references to the views of the fragment_map_route layout, so callers reach them
 * without their own ID lookups. Control runs from either inflate overload into bind. inflate
 * builds the view tree from R.layout.fragment_map_route, optionally adds it to a parent, and hands
 * the new root to bind. bind looks up each required child by ID in a fixed order and, once all are
 * found, passes them to the private constructor, which stores them in final fields. If a lookup
 * fails, bind throws with the resource name of the first missing ID instead of returning a partial
 * binding.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;

import pl.norririo.componentMainMap.R;
import pl.norririo.componentMainMap.features.mapRoute.poiList.MapRoutePoiList;
import pl.norririo.treespot.commonMap.graph.ElevationChartView;

/**
 * Instances come only from bind, because the constructor is private. Every field therefore refers
 * to a view that was found when the binding was made.
 */
public final class FragmentMapRouteBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as ConstraintLayout because bind casts the view it is given. It
   * is exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so a binding always points into
   * the one tree it was built from. Rebinding a new tree needs a new binding.
   */
  @NonNull
  public final ChipGroup actionContainer;

  @NonNull
  public final HorizontalScrollView actionContainerScroll;

  @NonNull
  public final ImageView ascent;

  @NonNull
  public final TextView ascentValue;

  @NonNull
  public final LinearLayout attributesLayout;

  @NonNull
  public final MaterialButton chartButton;

  @NonNull
  public final FrameLayout dataContainer;

  @NonNull
  public final MaterialButtonToggleGroup dataContainerPicker;

  @NonNull
  public final ImageView descent;

  @NonNull
  public final TextView descentValue;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final View divider3;

  @NonNull
  public final View drag;

  @NonNull
  public final ImageView duration;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final AppCompatTextView ecoInfo;

  /**
   * ElevationChartView is a project view class, so the view under elevation_chart_view must be
   * that class or a subclass of it for the lookup in bind to succeed.
   */
  @NonNull
  public final ElevationChartView elevationChartView;

  @NonNull
  public final AppCompatTextView generalInfo;

  @NonNull
  public final AppCompatTextView kcalInfo;

  @NonNull
  public final ImageView lengthImage;

  @NonNull
  public final TextView lengthValue;

  @NonNull
  public final AppCompatTextView moneyInfo;

  @NonNull
  public final MaterialButton navigateButton;

  @NonNull
  public final FrameLayout photo;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final ImageView pizzaIcon;

  @NonNull
  public final MaterialButton poiButton;

  /**
   * MapRoutePoiList comes from the poiList feature package. As with the chart, the layout must
   * place a view of this class under poi_list.
   */
  @NonNull
  public final MapRoutePoiList poiList;

  @NonNull
  public final TextView routeDescription;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final View topBg;

  /**
   * Parameters follow the same order as the lookups in bind. The constructor only assigns and
   * checks nothing, so the non-null guarantee rests entirely on bind.
   */
  private FragmentMapRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup actionContainer, @NonNull HorizontalScrollView actionContainerScroll,
      @NonNull ImageView ascent, @NonNull TextView ascentValue,
      @NonNull LinearLayout attributesLayout, @NonNull MaterialButton chartButton,
      @NonNull FrameLayout dataContainer, @NonNull MaterialButtonToggleGroup dataContainerPicker,
      @NonNull ImageView descent, @NonNull TextView descentValue,
      @NonNull ConstraintLayout detailLayout, @NonNull View divider3, @NonNull View drag,
      @NonNull ImageView duration, @NonNull TextView durationValue,
      @NonNull AppCompatTextView ecoInfo, @NonNull ElevationChartView elevationChartView,
      @NonNull AppCompatTextView generalInfo, @NonNull AppCompatTextView kcalInfo,
      @NonNull ImageView lengthImage, @NonNull TextView lengthValue,
      @NonNull AppCompatTextView moneyInfo, @NonNull MaterialButton navigateButton,
      @NonNull FrameLayout photo, @NonNull FrameLayout photoContainer,
      @NonNull ImageView pizzaIcon, @NonNull MaterialButton poiButton,
      @NonNull MapRoutePoiList poiList, @NonNull TextView routeDescription,
      @NonNull TextView routeName, @NonNull NestedScrollView scrollLayout, @NonNull View topBg) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionContainerScroll = actionContainerScroll;
    this.ascent = ascent;
    this.ascentValue = ascentValue;
    this.attributesLayout = attributesLayout;
    this.chartButton = chartButton;
    this.dataContainer = dataContainer;
    this.dataContainerPicker = dataContainerPicker;
    this.descent = descent;
    this.descentValue = descentValue;
    this.detailLayout = detailLayout;
    this.divider3 = divider3;
    this.drag = drag;
    this.duration = duration;
    this.durationValue = durationValue;
    this.ecoInfo = ecoInfo;
    this.elevationChartView = elevationChartView;
    this.generalInfo = generalInfo;
    this.kcalInfo = kcalInfo;
    this.lengthImage = lengthImage;
    this.lengthValue = lengthValue;
    this.moneyInfo = moneyInfo;
    this.navigateButton = navigateButton;
    this.photo = photo;
    this.photoContainer = photoContainer;
    this.pizzaIcon = pizzaIcon;
    this.poiButton = poiButton;
    this.poiList = poiList;
    this.routeDescription = routeDescription;
    this.routeName = routeName;
    this.scrollLayout = scrollLayout;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns whatever root bind received, which for the inflate overloads is the inflated layout
    // root and never the parent.
    return rootView;
  }

  @NonNull
  public static FragmentMapRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, so the returned root is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. That way the inflater returns the
    // layout's own root rather than the parent, and the parent serves only to build layout params.
    // The attachment itself is done by hand below.
    View root = inflater.inflate(R.layout.fragment_map_route, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so every lookup is confined to this
    // layout's own views.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a ConstraintLayout and every
   * listed ID exists beneath it.
   */
  @NonNull
  public static FragmentMapRouteBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path after it. The block
    // ends in a return, so the error path is reached only through a break.
    missingId: {
      // Lookups run in the constructor's parameter order, and the first absent ID stops the scan.
      // For example, if both ascent and photo were missing, only ascent would be named, and photo
      // would surface on the next run after ascent is restored.
      id = R.id.action_container;
      // The generic lookup is cast to the local variable's type. A view of an unrelated class
      // under this ID therefore fails with ClassCastException at this assignment, not with the
      // missing-view message.
      ChipGroup actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.action_container_scroll;
      HorizontalScrollView actionContainerScroll = ViewBindings.findChildViewById(rootView, id);
      if (actionContainerScroll == null) {
        break missingId;
      }

      id = R.id.ascent;
      ImageView ascent = ViewBindings.findChildViewById(rootView, id);
      if (ascent == null) {
        break missingId;
      }

      id = R.id.ascent_value;
      TextView ascentValue = ViewBindings.findChildViewById(rootView, id);
      if (ascentValue == null) {
        break missingId;
      }

      id = R.id.attributes_layout;
      LinearLayout attributesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributesLayout == null) {
        break missingId;
      }

      id = R.id.chart_button;
      MaterialButton chartButton = ViewBindings.findChildViewById(rootView, id);
      if (chartButton == null) {
        break missingId;
      }

      id = R.id.data_container;
      FrameLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.data_container_picker;
      MaterialButtonToggleGroup dataContainerPicker = ViewBindings.findChildViewById(rootView, id);
      if (dataContainerPicker == null) {
        break missingId;
      }

      id = R.id.descent;
      ImageView descent = ViewBindings.findChildViewById(rootView, id);
      if (descent == null) {
        break missingId;
      }

      id = R.id.descent_value;
      TextView descentValue = ViewBindings.findChildViewById(rootView, id);
      if (descentValue == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // Declared as plain View, so any view class is accepted under divider3. Only its presence is
      // checked.
      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // drag is also a plain View, so only its presence under this ID matters.
      id = R.id.drag;
      View drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.duration;
      ImageView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_value;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.eco_info;
      AppCompatTextView ecoInfo = ViewBindings.findChildViewById(rootView, id);
      if (ecoInfo == null) {
        break missingId;
      }

      // The lookup checks presence only. Visibility does not matter, because a view that is set
      // GONE is still found by ID.
      id = R.id.elevation_chart_view;
      ElevationChartView elevationChartView = ViewBindings.findChildViewById(rootView, id);
      if (elevationChartView == null) {
        break missingId;
      }

      id = R.id.general_info;
      AppCompatTextView generalInfo = ViewBindings.findChildViewById(rootView, id);
      if (generalInfo == null) {
        break missingId;
      }

      id = R.id.kcal_info;
      AppCompatTextView kcalInfo = ViewBindings.findChildViewById(rootView, id);
      if (kcalInfo == null) {
        break missingId;
      }

      id = R.id.length_image;
      ImageView lengthImage = ViewBindings.findChildViewById(rootView, id);
      if (lengthImage == null) {
        break missingId;
      }

      id = R.id.length_value;
      TextView lengthValue = ViewBindings.findChildViewById(rootView, id);
      if (lengthValue == null) {
        break missingId;
      }

      id = R.id.money_info;
      AppCompatTextView moneyInfo = ViewBindings.findChildViewById(rootView, id);
      if (moneyInfo == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      MaterialButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.photo;
      FrameLayout photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_container;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.pizza_icon;
      ImageView pizzaIcon = ViewBindings.findChildViewById(rootView, id);
      if (pizzaIcon == null) {
        break missingId;
      }

      id = R.id.poi_button;
      MaterialButton poiButton = ViewBindings.findChildViewById(rootView, id);
      if (poiButton == null) {
        break missingId;
      }

      id = R.id.poi_list;
      MapRoutePoiList poiList = ViewBindings.findChildViewById(rootView, id);
      if (poiList == null) {
        break missingId;
      }

      id = R.id.route_description;
      TextView routeDescription = ViewBindings.findChildViewById(rootView, id);
      if (routeDescription == null) {
        break missingId;
      }

      id = R.id.route_name;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // topBg is the last lookup. Reaching the return below means all 32 children were found.
      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A root of another
      // class therefore throws ClassCastException rather than the missing-view error.
      return new FragmentMapRouteBinding((ConstraintLayout) rootView, actionContainer,
          actionContainerScroll, ascent, ascentValue, attributesLayout, chartButton, dataContainer,
          dataContainerPicker, descent, descentValue, detailLayout, divider3, drag, duration,
          durationValue, ecoInfo, elevationChartView, generalInfo, kcalInfo, lengthImage,
          lengthValue, moneyInfo, navigateButton, photo, photoContainer, pizzaIcon, poiButton,
          poiList, routeDescription, routeName, scrollLayout, topBg);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means a caller never holds a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
