/*
 * Binds the navigation drawer layout, keeps its logo clear of the system top inset and routes each
 * menu item's click to one AppNavigation call. Call initClicks with the drawer's root view, since
 * the layout binding is made from it.
 */
package pl.norririo.treespot.commonUi.drawer

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding

class DrawerView(
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity,
    private val openUserPanel: () -> Unit,
) {

    fun initClicks(drawerView: ViewGroup) {

        val binding = LayoutDrawerBinding.bind(drawerView)

        // The logo's top margin becomes the top system window inset plus 16dp. For example, a 24px
        // inset at a density of 2 gives 24 + 32 = 56px. The insets are returned unchanged.
        binding.root.setOnApplyWindowInsetsListener { view, insets ->
            val logo = binding.appLogo
            val layoutParams = logo.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = insets.systemWindowInsetTop + activity.dip(16)
            logo.layoutParams = layoutParams

            insets
        }

        // Each menu entry opens its own screen through appNavigation, and the drawer adds no
        // further logic.
        binding.menuMap.onClick {
            appNavigation.openMap()
        }

        binding.menuPlaces.onClick {
            appNavigation.openPlaces()
        }

        binding.menuTrips.onClick {
            appNavigation.openTrips()
        }

        binding.menuSavedTrips.onClick {
            appNavigation.openSavedTrips()
        }

        binding.menuQrScanner.onClick {
            appNavigation.openQr()
        }

        binding.menuSettings.onClick {
            appNavigation.openSettings()
        }
    }
}
