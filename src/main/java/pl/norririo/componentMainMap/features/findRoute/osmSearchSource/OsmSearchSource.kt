package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import com.github.michaelbull.result.getOr
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import pl.norririo.treespot.mapServices.locationFinder.Province

/**
 * Places found by name within the province; a failed search finds nothing.
 */
class OsmSearchSource(private val osmRepository: OsmRepository, private val province: Province) : SearchSource {

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
        limit.apply(osmRepository.search(clause, province).getOr(emptyList()).map { SearchResult(it.name, null, it.position) })
}
