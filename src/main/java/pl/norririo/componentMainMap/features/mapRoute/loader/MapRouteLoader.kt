package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Result
import kotlinx.serialization.Serializable
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.httpClient.error.HttpError

/**
 * A serializable recipe for a route shown in the detail sheet; an entry point carries it.
 */
@Serializable
sealed class MapRouteLoader {

    abstract suspend fun load(): Result<MapRoute, Error>

    sealed class Error {
        class Http(val httpError: HttpError) : Error()
        object Unknown : Error()
    }
}
