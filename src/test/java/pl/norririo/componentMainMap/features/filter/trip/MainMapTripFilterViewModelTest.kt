package pl.norririo.componentMainMap.features.filter.trip

import android.os.Looper
import android.widget.TextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation.TripDistance
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget

@RunWith(RobolectricTestRunner::class)
class MainMapTripFilterViewModelTest {
    @Test
    fun aConfirmedDistanceRangeKeepsOnlyTripsWithinIt() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val database = TreespotDatabase(context, DatabaseSettings)
        val viewModel = MainMapTripFilterViewModel(ModifierRepresentationRepository(database))
        viewModel.viewStateData.observeForever { }
        viewModel.loadForModifiers(emptyList())
        withTimeout(5000) {
            while (viewModel.viewStateData.value?.modifiers.isNullOrEmpty()) {
                delay(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val picker = ProgressRangePicker(context)
        val widget = TripDistancePickerWidget(
            picker, TextView(context), viewModel.viewStateData.value!!.modifiers.filterIsInstance<TripDistance>().single()
        )
        assertTrue(widget.isDefault())
        picker.setRange(11000, 12000)

        viewModel.confirm()
        withTimeout(1000) { viewModel.eventsFlow.first() }
        val trips = AppTripRepository(TripRepository(database)).getTrips(listOf(widget.itemModifier))
        assertEquals(listOf(11340.0, 11680.0), trips.map { it.trip.distance.inMeters }.sorted())
    }
}
