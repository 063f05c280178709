/*
 * Hosts the app's screens other than the map in one NavController graph, together with the drawer
 * menu and QR scanning. onCreate sets the graph, navigates to the destination id from the intent
 * extras on a fresh start only, and closes the drawer on every destination change. appNavigation
 * wraps the NavController so screens and scan results open details inside this activity, and the
 * QR listener routes each kind of code to it or to a toast.
 */
package pl.norririo.treespot.rowerowaCzestochowa.navigation

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.get
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.id.Id
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNav.InsideActivityAppNav
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * The single-stack host of every screen but the map: opens the destination that
 * putNavigationDestination wrote, with the other extras as its arguments.
 */
class AppActivity : TreespotQrActivity(), DrawerMenuView, UserPanelProvider {

    /**
     * Looked up on each access, so it is valid only after setContentView has placed app_drawer.
     */
    private val drawer get() = findViewById<DrawerLayout>(R.id.app_drawer)

    /**
     * Each read fetches the NavHostFragment by id; the cast throws if app_nav_host is absent or
     * holds another fragment type.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.app_nav_host) as NavHostFragment).navController

    /**
     * lazy defers reading navController until first use, after onCreate has set the content; the
     * last argument lets navigation start a QR scan in this activity.
     */
    internal val appNavigation: AppNavigation by lazy { InsideActivityAppNav(navController, this) { openQrCodes() } }

    override val listener = object : TreespotQrListener {
        override fun noCameraPermission() = toast(R.string.msg_require_camera)
        // These casts require every ItemId the scanner passes to also be an Id, or they throw
        // ClassCastException.
        override fun openArticleDetail(itemId: ItemId) = appNavigation.openArticleDetail(itemId as Id)
        override fun openTripDetail(itemId: ItemId) = appNavigation.openTripDetail(itemId as Id)
        override fun openEventDetail(itemId: ItemId) = appNavigation.openEventDetail(itemId as Id)
        override fun openPlaceDetail(itemId: ItemId) = appNavigation.openPlaceDetail(itemId as Id)
        override fun openWebsite(www: Www) = www.openInBrowser(context = this@AppActivity)
        override fun unknownCode(code: TreespotCode) = toast(R.string.error_occurred)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app)
        navController.setGraph(R.navigation.app_navigation)
        val extras = intent.extras
        // getInt returns 0 for a missing key, so 0 means no destination was given and the graph's
        // start screen stays.
        val destination = extras?.getNavigationDestination() ?: 0
        // Navigating only when there is no saved state keeps a recreation, such as after rotation,
        // from pushing the destination again onto the restored stack.
        if (savedInstanceState == null && destination != 0) {
            navController.navigate(destination, extras)
        }
        // Back to the empty start leaves the activity rather than showing a blank screen.
        navController.addOnDestinationChangedListener { _, current, _ ->
            closeMenu()
            if (current.id == R.id.emptyAppFragment) finish()
        }
        DrawerView(appNavigation, activity = this) { getUserPanel().open() }
            .initClicks(findViewById<View>(R.id.layout_drawer) as android.view.ViewGroup)
    }

    override fun openMenu() = drawer.openDrawer(Gravity.START)

    override fun closeMenu() = drawer.closeDrawer(Gravity.START)

    /**
     * Builds a new UserPanel on each call, with its second argument resolved from Koin.
     */
    override fun getUserPanel() = UserPanel(this, get())
}
