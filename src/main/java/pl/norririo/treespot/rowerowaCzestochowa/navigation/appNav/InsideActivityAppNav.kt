/*
 * Routes app-level navigation requests either into this activity's NavController graph or out to
 * the main map activity. Most screens get a fresh Bundle, let a small lambda fill it, and navigate
 * to a destination id. Trip, saved-trip and route-finding requests instead wrap a map route loader
 * and start the map entry point with the held context. The QR action goes to a callback supplied
 * at construction, and a reload clears the task before relaunching the map activity.
 */
package pl.norririo.treespot.rowerowaCzestochowa.navigation.appNav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController

import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.SavedRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.TreespotTripMapRouteLoader
import pl.norririo.framework.core.destination.Destination
import pl.norririo.framework.core.destination.DestinationCreator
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
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureActivity
import pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap.MainMapFeatureEntryPoint

class InsideActivityAppNav(
	private val navController: NavController,
	private val context: Context,
	private val qrClick: () -> Unit,
) : AppNavigation {

	override fun reloadApp() {
		(context as? Activity)?.finishAffinity()
		context.startActivity(Intent(context, MainMapFeatureActivity::class.java))
	}

	/**
	 * Each call builds its own Bundle, so arguments never carry over between navigations. The
	 * default no-op lambda means parameterless screens receive an empty Bundle, not null.
	 */
	private fun startWithDestination(dest: Int, modifyBundle: (Bundle) -> Unit = {}) {
		val bundle = Bundle()
		modifyBundle(bundle)
		navController.navigate(dest, bundle)
	}

	override fun openPlaceDetail(placeId: Id) {
		startWithDestination(R.id.feature_place_detail) {
			// Ids pass through toItemId before storage, so every detail screen receives the same
			// ItemId form.
			it.putItemId(placeId.toItemId())
		}
	}

	override fun openEventDetail(eventId: Id) {
		startWithDestination(R.id.feature_event_detail) {
			it.putItemId(eventId.toItemId())
		}
	}

	override fun openTripDetail(tripId: Id) {
		// Trips are not a graph destination here; the loader carries the trip id into the separate
		// map activity.
		val loader = TreespotTripMapRouteLoader(tripId.toItemId())
		MainMapFeatureEntryPoint.WithMapRouteLoader(loader).start(context)
	}

	override fun openArticleDetail(itemId: Id) {
		startWithDestination(R.id.feature_article_detail) {
			it.putItemId(itemId.toItemId())
		}
	}

	override fun openPlaces() {
		startWithDestination(R.id.feature_places)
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
		// Pops everything above emptyAppFragment and that entry too, because inclusive is true. If
		// that entry is not on the back stack, nothing is popped.
		navController.popBackStack(R.id.emptyAppFragment, true)
	}

	override fun openSettings() {
		startWithDestination(R.id.feature_settings)
	}

	override fun openQr() {
		qrClick()
	}

	override fun openAboutApp() {
		startWithDestination(R.id.aboutAppFragment) {
			// The about and accessibility screens share the putSlug key but each gets its own
			// fixed slug string.
			it.putSlug("app-info")
		}
	}

	override fun openAccessibilityStatement() {
		startWithDestination(R.id.accessibilityStatementFragment) {
			it.putSlug("app-accessibility")
		}
	}

	override fun openCategories() {
		startWithDestination(R.id.feature_categories) {
			// Categories always open with the PLACE type.
			it.putCategoryType(CategoryType.PLACE)
		}
	}

	override fun navigateWithCreator(destinationCreator: DestinationCreator) {
		// Destinations are navigated in list order, so with two destinations the second is pushed
		// on top of the first. A null bundle leaves the Bundle empty.
		destinationCreator.navigate().forEach { destination: Destination ->
			startWithDestination(destination.id) {
				destination.bundle?.let(it::putAll)
			}
		}
	}

	override fun openWeather(position: LatLng?) {
		startWithDestination(R.id.feature_weather) {
			// When no position is given, nothing is stored and the weather screen gets an empty
			// Bundle.
			position?.let { lng -> it.putLatLng(lng) }
		}
	}

	override fun openSavedTrips() {
		startWithDestination(R.id.feature_saved_trips)
	}

	override fun openSavedTripDetail(uuid: String) {
		val loader = SavedRouteMapRouteLoader(uuid)
		MainMapFeatureEntryPoint.WithMapRouteLoader(loader).start(context)
	}

	override fun openReportProblem() {
		startWithDestination(R.id.feature_report_problem_list)
	}

	override fun findRouteFor(
		navigationType: NavigationType,
		specification: FindRouteSpecification,
	) {
		val loader = FindRouteMapRouteLoader(navigationType, specification)
		MainMapFeatureEntryPoint.WithMapRouteLoader(loader).start(context)
	}

	override fun openPolicyPrivacy() {
		startWithDestination(R.id.policyPrivacyFragment)
	}

	override fun openMap() {
		// The default policy gets 20 dp converted to pixels for the current screen density.
		MainMapFeatureEntryPoint.WithPolicy(CumulativeMapPolicy.createDefault(context.dip(20)))
			.start(context)
	}

	override fun openMap(policy: CumulativeMapPolicy, openNavigation: Boolean) {
		// The caller's openNavigation flag is handed straight to start.
		MainMapFeatureEntryPoint.WithPolicy(policy).start(context, openNavigation)
	}

	private fun Id.toItemId() = ItemId.fromId(this)
}
