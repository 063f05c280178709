/*
 * Checks StyledSegmentsRepository over the app database: which trace segments it returns for given
 * trip filters, the colours and points they carry, and how a tapped position selects segments and
 * the trips that use them. The decorator is an anonymous StyledSegmentDecorator whose only
 * override is the router settings. The tap test passes the styled segments to
 * ClickedSegmentsFinder, wraps the hit in SelectedSegments and asks it for trips, with or without
 * extra modifiers.
 */
package pl.norririo.treespot.guideCommon.segment

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.configuration.settings.RouterSettings
import pl.norririo.treespot.coretreespotbridge.router.segment.ClickedSegmentsFinder
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

@RunWith(RobolectricTestRunner::class)
class StyledSegmentsRepositoryTest {
    private val database = TreespotDatabase(RuntimeEnvironment.getApplication(), DatabaseSettings)
    private val repository = StyledSegmentsRepository(database, object : StyledSegmentDecorator() {
        override val routerSettings = RouterSettings
    })

    /**
     * Modifiers narrow the result to segments of the trips that pass them; with none, every
     * segment is returned.
     */
    private fun segments(vararg modifiers: ItemModifier) = runBlocking { repository.getStyled(itemModifiers = modifiers.toList()) }

    @Test
    fun segmentsOfTheFilteredTripsGetTheColoursOfTheirColourParam() {
        val all = segments().associateBy { it.id }
        // Eight segments, with ids 1 to 8 and no gaps.
        assertEquals((1..8).toList(), all.keys.sorted())
        // A segment can carry more than one colour, and the order of the list is part of the
        // expectation.
        assertEquals(listOf(0xFF0064C8.toInt(), 0xFFFFC800.toInt()), all.getValue(4).colors)
        assertEquals(listOf(0xFFC80000.toInt()), all.getValue(2).colors)
        assertEquals(4, all.getValue(1).points.size)

        // Only segments of trips that pass the parameter filter remain.
        assertEquals(listOf(2, 7), segments(ItemModifier.BooleanParam(1, true)).map { it.id }.sorted())
    }

    @Test
    fun aTapNearASegmentSelectsItAndItsTripsAndATapFarAwaySelectsNothing() {
        val all = segments()
        val nearSegment1 = LatLng(50.8122, 19.1050)
        // first of the returned pair holds the segments that were hit.
        val hit = ClickedSegmentsFinder.findClickedMapSegment(nearSegment1, all, 14f).first
        assertEquals(listOf(1), hit.map { it.id })
        // A point far from every segment hits nothing.
        assertTrue(ClickedSegmentsFinder.findClickedMapSegment(LatLng(50.06, 19.94), all, 14f).first.isEmpty())

        // The selection is built from the identifiers of the hit segments.
        val selected = SelectedSegments(nearSegment1, hit.map(SegmentIdentifier::from), RouterType.NAVIGATION)
        val trips = TripRepository(database)
        // Trips 5 and 9 run over segment 1.
        assertEquals(listOf(5, 9), runBlocking { selected.getSelectedTrips(trips, emptyList()) }.tripsIds.map { it.rawValue })
        val hardOnly = listOf(ItemModifier.Difficulty(TripDifficulty.VERY_HARD))
        // The difficulty filter narrows the same selection to trip 9.
        assertEquals(listOf(9), runBlocking { selected.getSelectedTrips(trips, hardOnly) }.tripsIds.map { it.rawValue })
    }
}
