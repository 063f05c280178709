package pl.norririo.treespot.commonModel.loaders.loader

import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Loads the events that pass the modifiers and hands them to onLoaded.
 */
class DefaultEventLoader(
    private val repository: AppEventRepository,
    private val onLoaded: (List<AppEvent>) -> Unit
) {
    suspend fun loadEvents(modifiers: List<ItemModifier>) = onLoaded(repository.getEvents(modifiers))
}
