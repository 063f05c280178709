/*
 * Supplies the search library with OSM-backed search sources; each create call builds a new
 * OsmSearchSource on the shared repository, fixed to the Slaskie province.
 */
package pl.norririo.componentMainMap.features.findRoute.osmSearchSource

import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository
import pl.norririo.treespot.mapServices.locationFinder.Province

class OsmSearchSourceFactory(private val osmRepository: OsmRepository) : SourceFactory {

    override fun create(): SearchSource {
        return OsmSearchSource(osmRepository, Province.Slaskie)
    }

}
