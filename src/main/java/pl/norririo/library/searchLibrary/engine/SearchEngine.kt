package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Searches all its sources for a text; the hits come source by source, in the order the sources
 * were added.
 */
interface SearchEngine {
    suspend fun search(clause: String): List<SearchResult>
}
