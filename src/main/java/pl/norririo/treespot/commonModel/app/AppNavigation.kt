/*
 * Declares the navigation actions that screens can request, with no behaviour of its own. Callers
 * pass an Id, a saved trip's UUID string, a destination creator or a route specification, and the
 * implementing class decides how each destination is reached.
 */
package pl.norririo.treespot.commonModel.app

import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

interface AppNavigation {
    fun openArticleDetail(itemId: Id)
    fun openArticles()
    fun openCategories()
    fun openPlaces()
    fun openPlaceDetail(placeId: Id)
    fun openEvents()
    fun openEventDetail(eventId: Id)
    fun openAccessibilityStatement()
    fun openAboutApp()
    fun openHome()

    fun openTrips()
    fun openTripDetail(tripId: Id)

    fun openSavedTrips()
    /**
     * Saved trips are keyed by a UUID string, unlike the Id used by the other detail methods.
     */
    fun openSavedTripDetail(uuid: String)


    fun openSettings()
    fun openReportProblem()
    fun openPolicyPrivacy()
    fun navigateWithCreator(destinationCreator: DestinationCreator)
    fun findRouteFor(navigationType: NavigationType, specification: FindRouteSpecification)
    /**
     * A default value in an interface applies at the call site, so implementations cannot declare
     * their own default.
     */
    fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean = false)
    /**
     * A call with no arguments resolves to this overload, because the other one has no default for
     * policy.
     */
    fun openMap()
    /**
     * The null default lets callers omit the position.
     */
    fun openWeather(position: LatLng? = null)


    fun reloadApp()
    fun openQr()
}
