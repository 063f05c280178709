/*
 * Supplies articles to the search library. loadEntities fetches them through the repository,
 * mapToSearchResult turns each into a SearchResultArticle, and the Factory builds new sources with
 * the same repository and placeholder.
 */
package pl.norririo.treespot.guideCommon.search.source

import androidx.annotation.DrawableRes
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle

/**
 * Articles by name, shown with their first photo or the noPhoto drawable.
 */
class ArticleSearchSource(
    private val repository: AppArticleRepository,
    @DrawableRes private val noPhoto: Int
) : CachedSearchSource<AppArticle>() {

    /**
     * An article without photos shows the noPhoto drawable resource instead.
     */
    override suspend fun mapToSearchResult(entity: AppArticle): SearchResult =
        SearchResultArticle(entity.id, entity.name, entity.photos.firstOrNull() ?: Photo.Resource(noPhoto))

    /**
     * Called with an empty list; the result is copied into a MutableList, as the override
     * requires.
     */
    override suspend fun loadEntities(): MutableList<AppArticle> = repository.getArticles(emptyList()).toMutableList()

    class Factory(private val repository: AppArticleRepository, @DrawableRes private val noPhoto: Int) : SourceFactory {
        // Each create call returns a new source instance.
        override fun create(): SearchSource = ArticleSearchSource(repository, noPhoto)
    }
}
