package pl.norririo.componentMainMap.features.filter.shared

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.event.EventChannel
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/**
 * A map filter tab's view model: loads the tab's controls for its kind of item, keeps the last
 * snapshot of modifiers and announces each confirmation on eventsFlow.
 */
abstract class MainMapFilterTypeViewModel(
    private val modifierRepository: ModifierRepresentationRepository
) : BaseCoroutineViewModel() {
    abstract val categoryType: CategoryType

    abstract fun clearModifiers(defaultModifiers: List<ItemModifier>)

    abstract fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    )

    var snapshot: List<ItemModifier> = emptyList()

    private val eventChannel = EventChannel<Unit>()
    val eventsFlow: Flow<Unit> = eventChannel.asFlow()

    fun loadForModifiers(modifiers: List<ItemModifier>) {
        launch { onModifiersLoaded(modifierRepository.getRepresentations(categoryType, modifiers), modifiers) }
    }

    fun confirm() {
        launch { eventChannel.sendEvent(Unit) }
    }
}
