package pl.norririo.library.navigationEngine.navigation

/**
 * A routing profile, named by the id the route finder knows it under.
 */
data class NavigationType(val type: String)
