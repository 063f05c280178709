package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.NavigationType

/**
 * What the turn-by-turn screen asks of the map screen that hosts it.
 */
interface NavigationPort {
    fun setActiveCommands(landmarks: List<Landmark>)
    fun resetCamera()
    fun onCurrentCommandSelected(landmark: Landmark)
    fun reverseTrip(navigationType: NavigationType)
    fun newNavigationType(navigationType: NavigationType)
    fun zoomOutMap()
}
