// Generated-style view binding of res/layout/activity_main_map.xml
package pl.norririo.treespot.rowerowaCzestochowa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding;
import pl.norririo.treespot.rowerowaCzestochowa.R;

/**
 * Binding for the main map activity: holds the DrawerLayout root, five child views and the nested
 * binding of the included drawer, all found once in bind so callers need no findViewById.
 */
public final class ActivityMainMapBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * The included drawer layout, bound through its own LayoutDrawerBinding so its children are
   * reached through it.
   */
  @NonNull
  public final LayoutDrawerBinding layoutDrawer;

  @NonNull
  public final FragmentContainerView mainMapFragment;

  @NonNull
  public final FragmentContainerView mainMapHudFragment;

  @NonNull
  public final FragmentContainerView mapRouteDetailFragment;

  @NonNull
  public final FragmentContainerView navHostContainer;

  private ActivityMainMapBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout bottomSheet,
      @NonNull LayoutDrawerBinding layoutDrawer, @NonNull FragmentContainerView mainMapFragment,
      @NonNull FragmentContainerView mainMapHudFragment,
      @NonNull FragmentContainerView mapRouteDetailFragment,
      @NonNull FragmentContainerView navHostContainer) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.layoutDrawer = layoutDrawer;
    this.mainMapFragment = mainMapFragment;
    this.mainMapHudFragment = mainMapHudFragment;
    this.mapRouteDetailFragment = mapRouteDetailFragment;
    this.navHostContainer = navHostContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child by id in a fixed order, and the first one missing stops the
   * lookup. A layout without, say, map_route_detail_fragment fails here with its resource name in
   * the message. The root must be a DrawerLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static ActivityMainMapBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error code below with
    // a single break.
    missingId: {
      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.layout_drawer;
      View layoutDrawer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrawer == null) {
        break missingId;
      }
      // The drawer is bound as soon as its root is found, before the remaining fragment containers
      // are looked up.
      LayoutDrawerBinding binding_layoutDrawer = LayoutDrawerBinding.bind(layoutDrawer);

      id = R.id.main_map_fragment;
      FragmentContainerView mainMapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainMapFragment == null) {
        break missingId;
      }

      id = R.id.main_map_hud_fragment;
      FragmentContainerView mainMapHudFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainMapHudFragment == null) {
        break missingId;
      }

      id = R.id.map_route_detail_fragment;
      FragmentContainerView mapRouteDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapRouteDetailFragment == null) {
        break missingId;
      }

      id = R.id.nav_host_container;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      return new ActivityMainMapBinding((DrawerLayout) rootView, bottomSheet, binding_layoutDrawer,
          mainMapFragment, mainMapHudFragment, mapRouteDetailFragment, navHostContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
