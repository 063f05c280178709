/*
 * Turns app-wide navigation requests into activity launches. Most screens are reached through
 * startWithDestination, which starts AppActivity with a bundle holding the target destination id
 * and any screen arguments. Trip, saved-trip and route-finding requests instead start the main map
 * feature with a route loader, and map requests start it with a map policy. reloadApp restarts
 * from the main map activity, openQr calls the injected callback, and openHome always throws.
 */
package pl.norririo.treespot.rowerowaCzestochowa.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes

import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.SavedRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putLatLng
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.rowerowaCzestochowa.R
import pl.norririo.treespot.rowerowaCzestochowa.navigation.AppActivity
import pl.norririo.treespot.rowerowaCzestochowa.navigation.putNavigationDestination
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureActivity
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureEntryPoint

/**
 * The context starts every activity, and reloadApp also finishes it when it is an Activity. The
 * qrClick callback is invoked only by openQr.
 */
class OutsideActivityAppNav(
    private val context: Context,
    private val qrClick: () -> Unit
) : AppNavigation {

    /**
     * Every call launches a new AppActivity. modifyBundle runs before the destination id is
     * written, so caller extras and the destination travel together in one bundle. Because the
     * function is inline, the lambdas at call sites are not allocated as objects.
     */
    private inline fun startWithDestination(@IdRes dest: Int, modifyBundle: Bundle.() -> Unit = {}) {
        context.apply {
            val bundle = Bundle().apply {
                modifyBundle()
                putNavigationDestination(dest)
            }
            // Inside context.apply, this refers to the context, so the intent targets AppActivity
            // from that context.
            Intent(this, AppActivity::class.java).apply {
                putExtras(bundle)
                context.startWithDefaultAnimation(this)
            }
        }
    }

    override fun reloadApp() {
        (context as? Activity)?.finishAffinity()
        context.startActivity(Intent(context, MainMapFeatureActivity::class.java))
    }

    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) {
            putSlug("app-info")
        }
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    override fun openAccessibilityStatement() {
        startWithDestination(R.id.accessibilityStatementFragment) {
            putSlug("app-accessibility")
        }
    }

    override fun openPlaceDetail(placeId: Id) {
        startWithDestination(R.id.feature_place_detail) {
            // The generic Id is converted to an ItemId so the detail screen receives it under the
            // item-id extra; events and articles do the same.
            putItemId(placeId.toItemId())
        }
    }

    override fun openEventDetail(eventId: Id) {
        startWithDestination(R.id.feature_event_detail) {
            putItemId(eventId.toItemId())
        }
    }

    override fun openTripDetail(tripId: Id) {
        // A trip opens on the main map, where TreespotTripMapRouteLoader supplies its route,
        // rather than in an AppActivity detail screen.
        MainMapFeatureEntryPoint.WithMapRouteLoader(TreespotTripMapRouteLoader(tripId.toItemId())).start(context)
    }

    override fun openArticleDetail(itemId: Id) {
        startWithDestination(R.id.feature_article_detail) {
            putItemId(itemId.toItemId())
        }
    }

    override fun openPlaces() {
        startWithDestination(R.id.feature_places)
    }

    override fun openCategories() {
        startWithDestination(R.id.feature_categories) {
            putCategoryType(CategoryType.PLACE)
        }
    }

    override fun openTrips() {
        startWithDestination(R.id.feature_trips)
    }

    override fun openEvents() {
        startWithDestination(R.id.feature_events)
    }

    override fun openArticles() {
        startWithDestination(R.id.feature_articles)
    }

    override fun openHome() {
        // Any call throws IllegalStateException through error().
        error("In single stack you should never open home screen. Maybe you are looking for popBackStack")
    }

    override fun openSettings() {
        startWithDestination(R.id.feature_settings)
    }

    override fun openQr() {
        qrClick()
    }

    override fun openMap() {
        MainMapFeatureEntryPoint.WithPolicy(
            CumulativeMapPolicy.createDefault(context.dip(20))
        ).start(context)
    }

    /**
     * openNavigation is passed through to the entry point's start call unchanged.
     */
    override fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean) {
        MainMapFeatureEntryPoint.WithPolicy(policy).start(context, openNavigation)
    }

    private fun Id.toItemId() = ItemId.fromId(this)

    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        // Each destination produced by the creator starts its own AppActivity, in list order. An
        // empty list starts nothing, and a null bundle sends only the destination id.
        destinationCreator.navigate().forEach {
            startWithDestination(it.id) {
                it.bundle?.let(this::putAll)
            }
        }
    }

    override fun openWeather(position: LatLng?) {
        startWithDestination(R.id.feature_weather) {
            // When position is null, no location extra is added and the weather screen gets only
            // its destination.
            position?.let(this::putLatLng)
        }
    }

    override fun openSavedTrips() {
        startWithDestination(R.id.feature_saved_trips)
    }

    override fun openSavedTripDetail(uuid: String) {
        // The uuid goes into SavedRouteMapRouteLoader as given, with no conversion to ItemId.
        MainMapFeatureEntryPoint.WithMapRouteLoader(SavedRouteMapRouteLoader(uuid)).start(context)
    }

    override fun openReportProblem() {
        startWithDestination(R.id.feature_report_problem_list)
    }

    override fun findRouteFor(navigationType: NavigationType, specification: FindRouteSpecification) {
        // The navigation type and specification go straight into the loader, and the map activity
        // performs the route search.
        MainMapFeatureEntryPoint.WithMapRouteLoader(FindRouteMapRouteLoader(navigationType, specification))
            .start(context)
    }
}
