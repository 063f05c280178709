/*
 * Article search hit keeping the item id; it passes name and photo to SearchResult with no
 * position.
 */
package pl.norririo.treespot.guideCommon.search.result

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

class SearchResultArticle(val id: ItemId, name: String, photo: Photo) : SearchResult(name, photo, null)
