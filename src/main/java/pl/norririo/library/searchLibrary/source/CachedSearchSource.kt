package pl.norririo.library.searchLibrary.source

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import java.text.Normalizer

/**
 * Loads its entities once, on the first query, and keeps their results. A query keeps the
 * results whose name contains the clause, ignoring case and Polish diacritics, within the limit.
 */
abstract class CachedSearchSource<T> : SearchSource {
    private val mutex = Mutex()
    private var cache: List<Pair<String, SearchResult>>? = null

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        val results = mutex.withLock {
            cache ?: loadEntities().map { mapToSearchResult(it) }.map { normalize(it.name) to it }.also { cache = it }
        }
        val normalizedClause = normalize(clause.trim())
        return limit.apply(results.filter { it.first.contains(normalizedClause) }.map { it.second })
    }

    abstract suspend fun mapToSearchResult(entity: T): SearchResult

    abstract suspend fun loadEntities(): MutableList<T>

    companion object {
        private val marks = "\\p{Mn}+".toRegex()

        fun normalize(text: String): String =
            Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD).replace(marks, "").replace('ł', 'l')
    }
}
