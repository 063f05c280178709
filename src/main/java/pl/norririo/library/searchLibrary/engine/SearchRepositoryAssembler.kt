/*
 * Builds a search engine from source factories paired with limits. It queries every source in
 * insertion order and joins their limited hits.
 */
package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

/**
 * Collects sources, each with its own limit, into one SearchEngine.
 */
class SearchRepositoryAssembler {
    private val sources = mutableListOf<Pair<SourceFactory, Limit>>()

    fun withSource(factory: SourceFactory, limit: Limit) = apply { sources += factory to limit }

    /**
     * Each call builds new sources from the factories. Sources added later don't reach engines
     * already created.
     */
    fun create(): SearchEngine = SearchRepository(sources.map { (factory, limit) -> factory.create() to limit })

    private class SearchRepository(private val sources: List<Pair<SearchSource, Limit>>) : SearchEngine {
        // flatMap queries the sources one after another. An exception from any source aborts the
        // whole search.
        override suspend fun search(clause: String): List<SearchResult> =
            sources.flatMap { (source, limit) -> source.query(clause, limit) }
    }
}
