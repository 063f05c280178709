/*
 * Supplies trip entries to the search library by loading trips of category TRIP from the
 * repository with a built SQL query and turning each into a SearchResultTrip. The trip whose raw
 * id equals the configured GPX trip id is dropped. Query handling and caching are inherited from
 * CachedSearchSource; this class only adds the empty-clause guard and the loading and mapping
 * steps. The nested Factory lets the search library create instances on demand.
 */
package pl.norririo.treespot.commonModel.search

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class AppTripSearchSource(val tripRepository: TripRepository): CachedSearchSource<Trip>() {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // An empty clause returns no results at once and never reaches the superclass query.
        if (clause.isEmpty()) return emptyList()
        return super.query(clause, limit)
    }

    /**
     * Each result carries the trip id, name, position and its category photo at medium size.
     */
    override suspend fun mapToSearchResult(entity: Trip): SearchResult {
        return SearchResultTrip(
            entity.id,
            entity.name,
            entity.getCategoryPhoto(ImageSize.MEDIUM),
            entity.position
        )
    }

    override suspend fun loadEntities(): MutableList<Trip> {

        // The filter keeps only items whose type equals CategoryType.TRIP.
        val tripsSql = ItemSqlBuilder()
            .withSimple()
            .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
            .buildSql()

        val trips = tripRepository.getTrips(tripsSql)

        //remove trips gpx
        return trips.filter { it.id.rawValue != ApplicationSettings.tripsGpxId }.toMutableList()
    }

    /**
     * Every create() call builds a new source around the same repository.
     */
    class Factory(val tripRepository: TripRepository): SourceFactory {
        override fun create(): SearchSource {
            return AppTripSearchSource(tripRepository)
        }
    }
}
