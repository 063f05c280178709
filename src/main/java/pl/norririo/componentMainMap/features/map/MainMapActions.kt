/*
 * Commands the main map screen offers on top of drawer menu behaviour.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.framework.core.base.DrawerMenuView

interface MainMapActions: DrawerMenuView {

    fun openFiltering()

    fun toggleFindingRoute()

}
