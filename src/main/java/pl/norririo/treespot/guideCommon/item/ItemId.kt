/*
 * An Int-backed guide item id, with Bundle helpers that store it under one fixed key.
 */
package pl.norririo.treespot.guideCommon.item

import android.os.Bundle
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

@Serializable
data class ItemId(override val rawValue: Int) : Id {

    companion object {
        /**
         * An existing ItemId is reused as it is; any other Id is rewrapped by its rawValue.
         */
        fun fromId(id: Id): ItemId = id as? ItemId ?: ItemId(id.rawValue)
    }
}

private const val ITEM_ID = "itemId"

fun Bundle.putItemId(itemId: ItemId) = putInt(ITEM_ID, itemId.rawValue)

/**
 * Checking containsKey first gives null for a missing id instead of 0.
 */
fun Bundle.getItemId(): ItemId? = if (containsKey(ITEM_ID)) ItemId(getInt(ITEM_ID)) else null
