package pl.norririo.treespot.coretreespotbridge.category

import kotlinx.serialization.Serializable

/**
 * A node of a category tree; parentId is null at the top. icon is a media file name.
 */
@Serializable
data class Category(
    val id: Int,
    val parentId: Int?,
    val type: CategoryType,
    val name: String,
    val icon: String?
)
