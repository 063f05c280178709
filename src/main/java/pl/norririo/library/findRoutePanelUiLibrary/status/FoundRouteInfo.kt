package pl.norririo.library.findRoutePanelUiLibrary.status

import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration

/**
 * One found route as the panel lists it.
 */
data class FoundRouteInfo(
    val navigationType: NavigationType,
    val distance: Distance,
    val duration: Duration,
    val icon: Photo?
)
