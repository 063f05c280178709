package pl.norririo.treespot.commonModel.loaders.loader

import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Loads the places that pass the modifiers and hands them to onLoaded.
 */
class DefaultPlaceLoader(
    private val repository: AppPlaceRepository,
    private val onLoaded: (List<AppPlace>) -> Unit
) {
    suspend fun loadPlaces(modifiers: List<ItemModifier>) = onLoaded(repository.getPlaces(modifiers))
}
