package pl.norririo.treespot.commonModel.model.article

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/**
 * An article, or a page of the app (which has a slug).
 */
class AppArticle(
    val id: ItemId,
    val name: String,
    val slug: String?,
    val categoryId: Int,
    val photos: List<Photo>,
    val description: HtmlDescription
)
