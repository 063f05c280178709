/*
 * Filter control models that re-derive their selection from a modifier list. Each withModifiers
 * returns a copy, so the same choices can be reselected again later.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.treespot.coretreespotbridge.category.Category as ItemCategory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * A filter control: its choices and what the given modifiers select in it. Without a modifier of
 * its kind a control selects everything.
 */
sealed class ModifierViewRepresentation {
    abstract fun withModifiers(modifiers: List<ItemModifier>): ModifierViewRepresentation

    data class Category(val categories: List<ItemCategory>, val selectedIds: List<Int>) : ModifierViewRepresentation() {
        override fun withModifiers(modifiers: List<ItemModifier>) = copy(
            selectedIds = modifiers.firstNotNullOfOrNull {
                when (it) {
                    is ItemModifier.Category -> it.categories.map(ItemCategory::id)
                    is ItemModifier.CategoryIds -> it.ids
                    else -> null
                }
            } ?: categories.map(ItemCategory::id)
        )
    }

    data class TripDistance(val minMeters: Int, val maxMeters: Int, val fromMeters: Int, val toMeters: Int) :
        ModifierViewRepresentation() {
        /**
         * Only the first TripDistance modifier counts; without one the selection falls back to the
         * full min..max span.
         */
        override fun withModifiers(modifiers: List<ItemModifier>): TripDistance {
            val modifier = modifiers.filterIsInstance<ItemModifier.TripDistance>().firstOrNull()
            return copy(fromMeters = modifier?.fromMeters ?: minMeters, toMeters = modifier?.toMeters ?: maxMeters)
        }
    }

    data class TripDuration(val minMinutes: Int, val maxMinutes: Int, val fromMinutes: Int, val toMinutes: Int) :
        ModifierViewRepresentation() {
        /**
         * Follows the same rule as distance: min 30 and max 240 with no modifier give 30..240.
         */
        override fun withModifiers(modifiers: List<ItemModifier>): TripDuration {
            val modifier = modifiers.filterIsInstance<ItemModifier.TripDuration>().firstOrNull()
            return copy(fromMinutes = modifier?.fromMinutes ?: minMinutes, toMinutes = modifier?.toMinutes ?: maxMinutes)
        }
    }
}
