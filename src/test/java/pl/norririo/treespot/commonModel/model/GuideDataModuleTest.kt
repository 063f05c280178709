/*
 * Reads the guide that ships with the app through repositories taken from Koin's global context,
 * which must already be started when the test class is built, because GlobalContext.get() throws
 * otherwise. Each assertion pins down one fact of that data: trip 5's name, the order of its
 * places, its trace length and its single photo; the photo count of each positioned place; the
 * events in place 2; an article page found by its key; and the number of styled segments when no
 * filter is applied.
 */
package pl.norririo.treespot.commonModel.model

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository

@RunWith(RobolectricTestRunner::class)
class GuideDataModuleTest {
    private val koin = GlobalContext.get()

    @Test
    fun theRepositoriesAnswerFromTheShippedGuide() = runBlocking {
        val detail = koin.get<AppTripDetailRepository>().getTripDetail(tripId = ItemId(5))
        assertEquals("Szlak Orlich Gniazd: Jasna Góra – Olsztyn", detail.name)
        // Places come back in the trip's own order, not sorted by id.
        assertEquals(listOf(1, 4, 3, 2), detail.places.map { it.id.rawValue })
        assertEquals(13, detail.tripTrace.allPoints.size)
        assertEquals("Szlak pod Olsztynem", detail.photos.single().description.description)

        val places = koin.get<AppPlaceRepository>().getPlaces(listOf(ItemModifier.WithPosition))
        // One photo count per place that has a position, in the order the repository returns them.
        assertEquals(listOf(1, 2, 1, 1), places.map { it.photos.size })
        assertEquals(listOf(12), koin.get<AppEventRepository>().getEvents(listOf(ItemModifier.InPlace(ItemId(2)))).map { it.id.rawValue })
        assertEquals("Deklaracja dostępności", koin.get<AppArticleRepository>().getPage("app-accessibility")?.name)
        // An empty modifier list applies no filter, so all 8 segments come back.
        assertEquals(8, koin.get<StyledSegmentsRepository>().getStyled(emptyList()).size)
    }
}
