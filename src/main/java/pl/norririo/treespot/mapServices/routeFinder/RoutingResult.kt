package pl.norririo.treespot.mapServices.routeFinder

import pl.norririo.library.navigationEngine.foundRoute.FoundRoute

/**
 * The route found for the navigation type named by type.
 */
class RoutingResult(val type: String, val foundRoute: FoundRoute)
