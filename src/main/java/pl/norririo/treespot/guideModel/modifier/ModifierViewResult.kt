/*
 * Reducer results for the filter screen, each mapping the previous state to a new one.
 */
package pl.norririo.treespot.guideModel.modifier

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

sealed class ModifierViewResult : ViewResult<ModifierViewState> {

    class Loaded(val representations: List<ModifierViewRepresentation>) : ModifierViewResult() {
        /**
         * Replaces the controls entirely with the loaded ones.
         */
        override fun toViewState(lastState: ModifierViewState) = lastState.copy(modifiers = representations)
    }

    /** The same controls, selecting what the default modifiers select. */
    class ResetToDefault(val defaultModifiers: List<ItemModifier>) : ModifierViewResult() {
        /**
         * Keeps each control's choices and reselects from the defaults; an empty default list
         * selects everything.
         */
        override fun toViewState(lastState: ModifierViewState) =
            lastState.copy(modifiers = lastState.modifiers.map { it.withModifiers(defaultModifiers) })
    }
}
