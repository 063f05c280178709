/*
 * Offers the app's fixed screens as search results. loadEntities gives the named screens, each
 * with a lambda that opens it through AppNavigation. Because SearchResultScreen is itself a
 * SearchResult, mapToSearchResult returns the entity unchanged. Factory gives the search library a
 * new source on each request.
 */
package pl.norririo.treespot.commonModel.screenSearch

import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.commonModel.app.AppNavigation

/**
 * The app's screens by name; a hit opens its screen through AppNavigation.
 */
class ScreenSearchSource : CachedSearchSource<ScreenSearchSource.SearchResultScreen>() {

    /**
     * Only the name is passed on to SearchResult, and its other two arguments are null. open is
     * kept so whoever handles the chosen result can call it with an AppNavigation.
     */
    class SearchResultScreen(name: String, val open: (AppNavigation) -> Unit) : SearchResult(name, null, null)

    /**
     * No conversion is needed, since each entity already is its own search result.
     */
    override suspend fun mapToSearchResult(entity: SearchResultScreen): SearchResult = entity

    /**
     * Each entry pairs the shown name with the AppNavigation call that opens that screen. Adding a
     * screen to search means adding one entry here.
     */
    override suspend fun loadEntities() = mutableListOf(
        SearchResultScreen("Mapa") { it.openMap() },
        SearchResultScreen("Miejsca") { it.openPlaces() },
        SearchResultScreen("Trasy") { it.openTrips() },
        SearchResultScreen("Zapisane trasy") { it.openSavedTrips() },
        SearchResultScreen("Wydarzenia") { it.openEvents() },
        SearchResultScreen("Artykuły") { it.openArticles() },
        SearchResultScreen("Kategorie") { it.openCategories() },
        SearchResultScreen("Pogoda") { it.openWeather() },
        SearchResultScreen("Zgłoś problem") { it.openReportProblem() },
        SearchResultScreen("Skaner kodów QR") { it.openQr() },
        SearchResultScreen("Ustawienia") { it.openSettings() },
        SearchResultScreen("O aplikacji") { it.openAboutApp() },
        SearchResultScreen("Deklaracja dostępności") { it.openAccessibilityStatement() },
        SearchResultScreen("Polityka prywatności") { it.openPolicyPrivacy() }
    )

    /**
     * Each create call returns a new ScreenSearchSource.
     */
    class Factory : SourceFactory {
        override fun create(): SearchSource = ScreenSearchSource()
    }
}
