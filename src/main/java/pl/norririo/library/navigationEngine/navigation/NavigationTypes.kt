package pl.norririo.library.navigationEngine.navigation

/**
 * The profiles every route finder offers; a service adds its own as extension properties.
 */
object NavigationTypes {
    val bike = NavigationType("bike")
}
