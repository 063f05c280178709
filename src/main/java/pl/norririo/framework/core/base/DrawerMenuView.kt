package pl.norririo.framework.core.base

/**
 * Lets fragments open and close the host activity's navigation drawer.
 */
interface DrawerMenuView {
    fun openMenu()
    fun closeMenu()
}
