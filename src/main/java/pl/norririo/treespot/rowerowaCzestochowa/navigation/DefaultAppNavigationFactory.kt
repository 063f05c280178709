/*
 * Picks the navigation a screen should use: inside AppActivity it is the activity's own, and
 * elsewhere it is one that launches AppActivity, with QR scans opened by the current activity when
 * it can scan. Fragments reach this through the appNavigation extension, which resolves the
 * factory from Koin on each read.
 */
package pl.norririo.treespot.rowerowaCzestochowa.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.get
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNav.OutsideActivityAppNav

class DefaultAppNavigationFactory : AppNavigationFactory {

    /** Inside AppActivity its own navigation; elsewhere one that starts AppActivity. */
    fun create(activity: FragmentActivity): AppNavigation =
        (activity as? AppActivity)?.appNavigation
            ?: OutsideActivityAppNav(activity) { (activity as? TreespotQrActivity)?.openQrCodes() }
}

/**
 * requireActivity throws when the fragment is not attached, so this is usable only between attach
 * and detach.
 */
val Fragment.appNavigation: AppNavigation get() = get<DefaultAppNavigationFactory>().create(requireActivity())
