/*
 * Builds a typed holder for the place filter layout: a LinearLayout root holding one
 * CategoryHierarchyList. The inflate overloads inflate the layout and pass the root to bind(),
 * which checks for the category list before constructing. A missing list raises a
 * NullPointerException naming its resource id.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;

public final class FragmentMainMapPlaceFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  private FragmentMainMapPlaceFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, since attachToRoot is false; a true attachToParent
    // needs a non-null parent at the next step.
    View root = inflater.inflate(R.layout.fragment_main_map_place_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding bind(@NonNull View rootView) {
    // With one required child there is no labelled block; the id is checked and reported directly.
    int categoriesLayoutId = R.id.categories_layout;
    CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, categoriesLayoutId);
    if (categoriesLayout == null) {
      String missingId = rootView.getResources().getResourceName(categoriesLayoutId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast rather than found, so a layout whose root is not a LinearLayout fails here
    // with ClassCastException.
    return new FragmentMainMapPlaceFilterBinding((LinearLayout) rootView, categoriesLayout);

  }
}
