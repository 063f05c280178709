package pl.norririo.library.searchLibrary.source

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult

interface SearchSource {
    suspend fun query(clause: String, limit: Limit): List<SearchResult>
}

/**
 * Makes a new source for each search repository built with it.
 */
interface SourceFactory {
    fun create(): SearchSource
}
