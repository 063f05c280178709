package pl.norririo.treespot.rowerowaCzestochowa.ui.guide

import androidx.fragment.app.Fragment
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.rowerowaCzestochowa.navigation.appNavigation

/** The argument that tells a screen serving several destinations which one it shows. */
const val KIND = "kind"

/** The bar's menu button opens the host's drawer. */
fun Fragment.setUpMenuBar(bar: BottomAppBar) {
    bar.prepareColor()
    bar.setNavigationOnClickListener { (activity as? DrawerMenuView)?.openMenu() }
}

/** Opens the map with just the given layer. */
fun Fragment.openMapWith(policy: CumulativeMapLoadPolicy) =
    appNavigation.openMap(CumulativeMapPolicy(listOf(policy), dip(20)), false)
