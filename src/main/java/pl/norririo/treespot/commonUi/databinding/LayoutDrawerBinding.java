/*
 * Wraps an inflated drawer layout and exposes its logo image and six drawer buttons as typed final
 * fields. The inflate methods create the view from the layout resource and pass it to bind; bind
 * can also be called directly on an existing view. bind looks up all seven children in a fixed
 * order and builds the binding only once every one is found. Otherwise it throws, naming the first
 * missing ID, rather than returning a partial binding.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.drawer.DrawerButton;

public final class LayoutDrawerBinding implements ViewBinding {
    public final ImageView appLogo;
    public final DrawerButton menuMap;
    public final DrawerButton menuPlaces;
    public final DrawerButton menuQrScanner;
    public final DrawerButton menuSavedTrips;
    public final DrawerButton menuSettings;
    public final DrawerButton menuTrips;
    /**
     * Private and reachable only through getRoot, which returns the same view that bind was given,
     * cast to FrameLayout.
     */
    private final FrameLayout rootView;

    private LayoutDrawerBinding(FrameLayout rootView, ImageView appLogo, DrawerButton menuMap, DrawerButton menuPlaces, DrawerButton menuQrScanner, DrawerButton menuSavedTrips, DrawerButton menuSettings, DrawerButton menuTrips) {
        this.rootView = rootView;
        this.appLogo = appLogo;
        this.menuMap = menuMap;
        this.menuPlaces = menuPlaces;
        this.menuQrScanner = menuQrScanner;
        this.menuSavedTrips = menuSavedTrips;
        this.menuSettings = menuSettings;
        this.menuTrips = menuTrips;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static LayoutDrawerBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the inflated root stays detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so the returned root is the layout's own top view.
        // parent must be non-null when attachToParent is true, because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.layout_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDrawerBinding bind(View rootView) {
        // id is overwritten before each lookup, so when a lookup fails it still holds that ID. For
        // example, if the logo and map button are found but menu_places is not, the exception
        // below names menu_places.
        int id = R.id.app_logo;
        ImageView appLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (appLogo != null) {
            id = R.id.menu_map;
            DrawerButton menuMap = (DrawerButton) ViewBindings.findChildViewById(rootView, id);
            if (menuMap != null) {
                id = R.id.menu_places;
                DrawerButton menuPlaces = (DrawerButton) ViewBindings.findChildViewById(rootView, id);
                if (menuPlaces != null) {
                    id = R.id.menu_qr_scanner;
                    DrawerButton menuQrScanner = (DrawerButton) ViewBindings.findChildViewById(rootView, id);
                    if (menuQrScanner != null) {
                        id = R.id.menu_saved_trips;
                        DrawerButton menuSavedTrips = (DrawerButton) ViewBindings.findChildViewById(rootView, id);
                        if (menuSavedTrips != null) {
                            id = R.id.menu_settings;
                            DrawerButton menuSettings = (DrawerButton) ViewBindings.findChildViewById(rootView, id);
                            if (menuSettings != null) {
                                id = R.id.menu_trips;
                                DrawerButton menuTrips = (DrawerButton) ViewBindings.findChildViewById(rootView, id);
                                if (menuTrips != null) {
                                    // rootView must be a FrameLayout, or this cast throws
                                    // ClassCastException even after all seven lookups have
                                    // succeeded.
                                    return new LayoutDrawerBinding((FrameLayout) rootView, appLogo, menuMap, menuPlaces, menuQrScanner, menuSavedTrips, menuSettings, menuTrips);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
