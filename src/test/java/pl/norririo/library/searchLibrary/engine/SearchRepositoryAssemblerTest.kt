/*
 * Checks the searcher that SearchRepositoryAssembler builds from source factories, each paired
 * with its own NumberLimit, over the app database. The search helper adds a place source and then
 * an article source, runs the search blocking and keeps only result names, so every expected list
 * puts place names before article names. The tests expect matching to ignore case and Polish
 * letters, each source to be cut to its own limit rather than a shared one, and a trip source to
 * give nothing for an empty clause.
 */
package pl.norririo.library.searchLibrary.engine

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.search.AppTripSearchSource
import pl.norririo.treespot.guideCommon.search.source.ArticleSearchSource
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

@RunWith(RobolectricTestRunner::class)
class SearchRepositoryAssemblerTest {
    /**
     * One database per test instance, shared by every repository the helper builds in that test.
     */
    private val database = TreespotDatabase(RuntimeEnvironment.getApplication(), DatabaseSettings)

    /**
     * placeLimit caps only the place source, while the article source stays capped at 3. A new
     * assembler is built on each call, so no state carries over between searches.
     */
    private fun search(clause: String, placeLimit: Int = 3) = runBlocking {
        SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(AppPlaceRepository(database)), NumberLimit.of(placeLimit))
            .withSource(ArticleSearchSource.Factory(AppArticleRepository(database), 0), NumberLimit.of(3))
            .create()
            .search(clause)
            .map { it.name }
    }

    @Test
    fun namesMatchRegardlessOfCaseAndPolishLettersSourceBySource() {
        assertEquals(listOf("Jasna Góra"), search("JASNA gora"))
        assertEquals(listOf("Rezerwat Sokole Góry"), search("GÓRY"))
        assertEquals(listOf("Rowerem po Jurze Krakowsko-Częstochowskiej"), search("czestochowskiej"))
        // Both articles contain "rower" in some case, so both come back, in the order the article
        // source gives them.
        assertEquals(listOf("Jak przygotować rower do sezonu", "Rowerem po Jurze Krakowsko-Częstochowskiej"), search("rower"))
    }

    @Test
    fun eachSourceKeepsAtMostItsLimit() {
        // With placeLimit 2 the places stop after two names, yet both articles still follow, which
        // shows the limit applies per source.
        assertEquals(
            listOf("Jasna Góra", "Zamek w Olsztynie", "Jak przygotować rower do sezonu", "Rowerem po Jurze Krakowsko-Częstochowskiej"),
            search("a", placeLimit = 2)
        )
    }

    @Test
    fun tripSearchSkipsTheGpxTripAndAnEmptyClause() {
        val trips = SearchRepositoryAssembler()
            .withSource(AppTripSearchSource.Factory(TripRepository(database)), NumberLimit.of(10))
            .create()
        // A partial clause in capitals still finds the trip, and only one trip name is expected.
        assertEquals(listOf("Leśna trasa do Blachowni"), runBlocking { trips.search("BLACHOW") }.map { it.name })
        assertEquals(emptyList<Any>(), runBlocking { trips.search("") })
    }
}
