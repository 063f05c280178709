package pl.norririo.componentMainMap.features.map

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.engineWrapper.segmentDrawer.StyledSegmentDrawer
import pl.norririo.componentMainMap.features.map.mapRoute.widget.*
import pl.norririo.componentMainMap.features.map.pois.guidePois.*
import pl.norririo.componentMainMap.features.map.segments.SegmentProvider
import pl.norririo.componentMainMap.features.map.selectedTrips.*
import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.google_engine.*
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.configuration.settings.RouterSettings
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainMapWidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val database = TreespotDatabase(app, DatabaseSettings)
    private val segments = SegmentProvider(StyledSegmentsRepository(database, object : StyledSegmentDecorator() {
        override val routerSettings = RouterSettings
    }))
    private val owner = object : BaseCoroutineViewModel() {}
    private val view = readyMapView()
    private val mapModel = MainMapViewModel(segments, MapTileRepository(app, emptyList()))
    private val actions = mutableListOf<MapRoutePoiCloudAction>()

    private fun <E> Flow<E>.record() = mutableListOf<E>().also { list -> owner.launch { collect { list += it } } }

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) { if (condition()) return idle(); idle(); Thread.sleep(10) }
        fail("timed out")
    }

    @Test
    fun aTapOnATrailShowsItsTripsWhoseRowOpensATripAndATapElsewhereIsAPlainClick() {
        val mapEvents = mapModel.eventFlow.record()
        mapModel.loadAllSegments(emptyList())
        waitFor { mapModel.stateFlow.value.segments.isNotEmpty() }
        val tripRepository = TripRepository(database)
        val trips = SelectedTripsWidgetModel(tripRepository, SelectedTripRepository(AppTripRepository(tripRepository), segments), owner)
        SelectedTripsWidget(view, StyledSegmentDrawer<Any>(view, 2f), mapModel, owner, trips).startRendering(owner)
        val tripEvents = trips.eventFlow.record()

        mapModel.clickOnMap(LatLng(50.8122, 19.1050), 14f, false)
        trips.clickedInSegments(mapEvents.filterIsInstance<MainMapEvent.ClickedInSegments>().single().selectedSegments, emptyList())
        waitFor { trips.stateFlow.value.selectedTrips != null }
        val rows = view.findViewById<LinearLayout>(R.id.trip_container)
        assertEquals(listOf(5, 9), trips.stateFlow.value.selectedTrips!!.trips.map { it.id.rawValue })
        assertEquals(View.VISIBLE to 2, rows.visibility to rows.childCount)

        rows.getChildAt(1).performClick()
        idle()
        assertEquals(9, (tripEvents.last() as SelectedTripsEvent.AppTripClicked).trip.id.rawValue)
        assertNull(trips.stateFlow.value.selectedTrips)
        assertEquals(View.GONE, rows.visibility)

        mapModel.clickOnMap(LatLng(50.06, 19.94), 14f, false)
        assertTrue(mapEvents.last() is MainMapEvent.MapClicked)
    }

    @Test
    fun aTappedPlaceMarkerOnceSelectedShowsItsCloudWhoseButtonsReachTheHandler() {
        val pois = PoiMarkersWidgetModel(AppPlaceRepository(database), AppEventRepository(database), owner)
        PoiMarkersWidget(view, app, owner, mapModel, pois, object : MapRoutePoiCloudActionHandler {
            override fun handle(action: MapRoutePoiCloudAction) = actions.plusAssign(action)
        }).startRendering(owner)
        val events = pois.eventFlow.record()
        pois.loadPlaces(listOf(ItemModifier.WithPosition), false)
        waitFor { pois.stateFlow.value.placePois.isNotEmpty() }
        val place = pois.stateFlow.value.placePois.first()
        val engine = runBlocking { view.waitForEngine() }
        engine.updateCamera(CameraPositionUpdate.ToPointZoom(place.position, 17.0))
        idle()
        val point = engine.toScreenLocation(place.position)

        waitFor { view.tap(point.x, point.y - 5).let { events.any { it is PoiMarkersEvent.GuideItemClicked } } }
        val clicked = events.filterIsInstance<PoiMarkersEvent.GuideItemClicked>().single()
        pois.guideItemSelected(clicked.item, clicked.marker)
        idle()

        val name = view.findViewById<TextView>(R.id.name)
        assertEquals(View.VISIBLE, (name.parent as View).visibility)
        assertEquals(place.name, name.text.toString())
        view.findViewById<View>(R.id.weather_button).performClick()
        assertEquals(place.position, (actions.single() as MapRoutePoiCloudAction.ShowWeather).position)

        pois.deselectGuideItem()
        idle()
        assertEquals(View.GONE, (name.parent as View).visibility)
    }
}
