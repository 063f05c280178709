/*
 * Checks that AppTripRepository returns only the trips that pass every ItemModifier it is given,
 * using the app database, with every expected list in ascending id order. tripIds runs getTrips
 * blocking and keeps the raw ids. With no modifier all five trips, 5 to 9, come back, and each
 * case with a single modifier pins down which of them pass.
 */
package pl.norririo.treespot.guideCommon.modifier

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.category.Category
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

@RunWith(RobolectricTestRunner::class)
class ItemModifierTest {
    private val trips = AppTripRepository(TripRepository(TreespotDatabase(RuntimeEnvironment.getApplication(), DatabaseSettings)))

    private fun tripIds(vararg modifiers: ItemModifier) =
        runBlocking { trips.getTrips(modifiers.toList()).map { it.id.rawValue } }

    @Test
    fun tripsAreThoseThatPassEveryModifier() {
        assertEquals(listOf(5, 6, 7, 8, 9), tripIds())
        assertEquals(listOf(6, 7, 9), tripIds(ItemModifier.TripDistance(11_000, 13_000)))
        assertEquals(listOf(6, 8, 9), tripIds(ItemModifier.TripDuration(45, 65)))
        assertEquals(listOf(6, 8), tripIds(ItemModifier.BooleanParam(1, true)))
        assertEquals(listOf(7), tripIds(ItemModifier.Difficulty(TripDifficulty.fromInt(3))))
        // Ids that match no trip, such as 1, are left out rather than causing a failure.
        assertEquals(listOf(8, 9), tripIds(ItemModifier.Ids(listOf(ItemId(8), ItemId(9), ItemId(1)))))
        // Trips that pass through place 2.
        assertEquals(listOf(5, 7), tripIds(ItemModifier.InPlace(ItemId(2))))
        // Modifiers combine as AND: of 6 and 8, which pass the parameter, only 6 also falls inside
        // the wider distance range.
        assertEquals(listOf(6), tripIds(ItemModifier.BooleanParam(1, true), ItemModifier.TripDistance(10_000, 20_000)))
    }

    @Test
    fun aCategoryTakesInItsSubcategoriesAndNoCategoryMatchesNothing() {
        // Parent category 10 also counts trips filed under its subcategories.
        assertEquals(listOf(5, 6, 7, 9), tripIds(ItemModifier.CategoryIds(listOf(10))))
        // Category objects match by their ids; 13 and 14 together give 7 and 8.
        assertEquals(listOf(7, 8), tripIds(ItemModifier.Category(listOf(Category(13, 10, CategoryType.TRIP, "Trasy MTB", "cat-mtb.png"), Category(14, null, CategoryType.TRIP, "Ślady GPX", "cat-gpx.png")))))
        // An id that no category uses gives an empty list, not all trips.
        assertEquals(emptyList<Int>(), tripIds(ItemModifier.CategoryIds(listOf(-1))))
    }
}
