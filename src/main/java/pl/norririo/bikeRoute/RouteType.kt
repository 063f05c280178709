package pl.norririo.bikeRoute

/**
 * The kind of bike route a shown route is styled for.
 */
enum class RouteType {
    TOURIST
}
