/*
 * Supplies places to the search library. loadEntities reads them through the repository,
 * mapToSearchResult turns each into a SearchResultPlace, and the Factory creates new instances.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

class PlaceSearchSource(private val repository: AppPlaceRepository) : CachedSearchSource<AppPlace>() {

    /**
     * The result photo is the medium category icon, not one of the place's own photos; the place's
     * position is kept.
     */
    override suspend fun mapToSearchResult(entity: AppPlace): SearchResult =
        SearchResultPlace(entity.id, entity.name, entity.getCategoryPhoto(ImageSize.MEDIUM), entity.position)

    /**
     * Called with an empty list; the result is copied into a MutableList for the override.
     */
    override suspend fun loadEntities(): MutableList<AppPlace> = repository.getPlaces(emptyList()).toMutableList()

    class Factory(private val repository: AppPlaceRepository) : SourceFactory {
        override fun create(): SearchSource = PlaceSearchSource(repository)
    }
}
