/*
 * Wraps HttpRouteFinder with a small in-memory cache of successful route results, keyed by the
 * route specification plus the navigation types. Both findRoute overloads look up the shared map
 * first and call the HTTP finder only on a miss, passing the specification's point positions in
 * order. The single-type overload stores its result as a one-element list, so it shares entries
 * with the list overload when that is called with exactly one type.
 */
package pl.norririo.componentMainMap.features.findRoute

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.treespot.mapServices.routeFinder.HttpRouteFinder
import pl.norririo.treespot.mapServices.routeFinder.RoutingResult

class CacheRouteFinder(
    private val httpRouteFinder: HttpRouteFinder,
    private val cacheLimit: Int = 2,
) {

    /**
     * Keeps insertion order, so keys.first() in addToCache is the oldest entry.
     */
    private val cachedResults = LinkedHashMap<CacheKey, List<RoutingResult>>()

    suspend fun findRoute(
        specification: FindRouteSpecification,
        navigationTypes: List<NavigationType>,
    ): Result<List<RoutingResult>, HttpRouteFinder.Error> {
        val key = CacheKey(specification, navigationTypes)

        val cachedResult = cachedResults[key]
        if (cachedResult != null) {
            return Ok(cachedResult)
        } else {
            val positions = specification.points.map { it.position }
            val result = httpRouteFinder.findRoutes(
                navigationTypes,
                positions,
                true
            )
            // Only successes are cached, so after an error the next call with the same key sends
            // the request again.
            if (result is Ok) {
                addToCache(key, result.value)
            }
            return result
        }
    }

    suspend fun findRoute(
        specification: FindRouteSpecification,
        navigationType: NavigationType,
    ): Result<RoutingResult, HttpRouteFinder.Error> {
        val key = CacheKey(specification, listOf(navigationType))

        val cachedResult = cachedResults[key]
        if (cachedResult != null) {
            return Ok(cachedResult.first())
        } else {
            val positions = specification.points.map { it.position }
            val result = httpRouteFinder.findRoute(
                navigationType,
                positions,
                true
            )
            if (result is Ok) {
                addToCache(key, listOf(result.value))
            }
            return result
        }
    }

    // Evicts the oldest entry (insertion order) once the cache grows past its limit
    private fun addToCache(key: CacheKey, result: List<RoutingResult>) {
        // The check runs before inserting, so with the default limit of 2 the map fills to 3
        // entries; a fourth key removes the oldest and leaves 3.
        if (cachedResults.size > cacheLimit) {
            cachedResults.remove(cachedResults.keys.first())
        }
        cachedResults[key] = result
    }

    private data class CacheKey(
        val specification: FindRouteSpecification,
        val types: List<NavigationType>,
    )

}
