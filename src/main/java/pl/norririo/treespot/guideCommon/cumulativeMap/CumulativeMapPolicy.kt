package pl.norririo.treespot.guideCommon.cumulativeMap

import kotlinx.serialization.Serializable
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * What the map loads when it opens: each layer with its filters, and the padding (px) to keep
 * around content the camera frames.
 */
@Serializable
class CumulativeMapPolicy(
    val loadPolicies: List<CumulativeMapLoadPolicy>,
    val padding: Int
) {
    companion object {
        /** Every event, place and trip. */
        fun createDefault(padding: Int) = CumulativeMapPolicy(
            listOf(
                CumulativeMapLoadPolicy.Events(emptyList()),
                CumulativeMapLoadPolicy.Places(emptyList()),
                CumulativeMapLoadPolicy.Trip(emptyList())
            ),
            padding
        )
    }
}

@Serializable
sealed class CumulativeMapLoadPolicy {
    abstract val modifiers: List<ItemModifier>

    @Serializable
    class Events(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy()

    @Serializable
    class Places(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy()

    @Serializable
    class Trip(override val modifiers: List<ItemModifier>) : CumulativeMapLoadPolicy()
}
