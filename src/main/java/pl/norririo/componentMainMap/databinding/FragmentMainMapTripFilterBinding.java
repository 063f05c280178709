/*
 * Builds a typed holder for the trip filter layout, a LinearLayout root with a category list, a
 * for-kids checkbox, two ProgressRangePicker controls with their TextView labels, and a difficulty
 * Spinner. Both inflate overloads inflate the layout and delegate to bind(). bind() fetches the
 * seven children in a fixed order and builds the holder only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id. The root is reachable only through
 * getRoot(); no public field holds it.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker;

/**
 * All seven public view fields are final and are set once in the private constructor, which only
 * bind() calls after every lookup has succeeded.
 */
public final class FragmentMainMapTripFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final CheckBox forKidsSwitch;

  @NonNull
  public final ProgressRangePicker mapTripDurationPicker;

  @NonNull
  public final TextView mapTripDurationPickerLabel;

  @NonNull
  public final ProgressRangePicker mapTripRangePicker;

  @NonNull
  public final TextView mapTripRangePickerLabel;

  @NonNull
  public final Spinner tripDifficulty;

  private FragmentMainMapTripFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout, @NonNull CheckBox forKidsSwitch,
      @NonNull ProgressRangePicker mapTripDurationPicker,
      @NonNull TextView mapTripDurationPickerLabel,
      @NonNull ProgressRangePicker mapTripRangePicker, @NonNull TextView mapTripRangePickerLabel,
      @NonNull Spinner tripDifficulty) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.forKidsSwitch = forKidsSwitch;
    this.mapTripDurationPicker = mapTripDurationPicker;
    this.mapTripDurationPickerLabel = mapTripDurationPickerLabel;
    this.mapTripRangePicker = mapTripRangePicker;
    this.mapTripRangePickerLabel = mapTripRangePickerLabel;
    this.tripDifficulty = tripDifficulty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapTripFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapTripFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; with attachToParent true it must be non-null,
    // because the branch below adds the root to it.
    View root = inflater.inflate(R.layout.fragment_main_map_trip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapTripFilterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when a lookup fails and control leaves the block, it still
    // holds the failing id for the message.
    int id;
    // Every null check breaks out of this labelled block to the shared throw, so the constructor
    // runs only after all seven lookups succeed.
    missingId:
    {
      // categories_layout is the same id the place filter layout binds, but here it is looked up
      // inside this layout's root, so the two views are distinct.
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      // The lookup order sets which id is reported; if both for_kids_switch and trip_difficulty
      // are missing, the message names for_kids_switch because it is checked first.
      id = R.id.for_kids_switch;
      CheckBox forKidsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (forKidsSwitch == null) {
        break missingId;
      }

      id = R.id.map_trip_duration_picker;
      ProgressRangePicker mapTripDurationPicker = ViewBindings.findChildViewById(rootView, id);
      if (mapTripDurationPicker == null) {
        break missingId;
      }

      id = R.id.map_trip_duration_picker_label;
      TextView mapTripDurationPickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapTripDurationPickerLabel == null) {
        break missingId;
      }

      id = R.id.map_trip_range_picker;
      ProgressRangePicker mapTripRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (mapTripRangePicker == null) {
        break missingId;
      }

      id = R.id.map_trip_range_picker_label;
      TextView mapTripRangePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapTripRangePickerLabel == null) {
        break missingId;
      }

      id = R.id.trip_difficulty;
      Spinner tripDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tripDifficulty == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout with another root type passes every
      // lookup and then throws ClassCastException.
      return new FragmentMainMapTripFilterBinding((LinearLayout) rootView, categoriesLayout,
          forKidsSwitch, mapTripDurationPicker, mapTripDurationPickerLabel, mapTripRangePicker,
          mapTripRangePickerLabel, tripDifficulty);
    }
    // Reached only after a break; the numeric id is resolved to its resource name so the message
    // points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
