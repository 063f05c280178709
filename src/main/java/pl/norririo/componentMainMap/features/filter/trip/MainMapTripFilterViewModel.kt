/*
 * Holds the trip filter's state for the map. Results from loading or clearing modifiers go into a
 * private LiveData, and scanMap folds them into the ModifierViewState that the fragment observes.
 * It also keeps the for-kids and difficulty choices: the fragment writes them in gatherModifiers
 * and reads them back when rendering, and clearing resets them to false and 0.
 */
package pl.norririo.componentMainMap.features.filter.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.componentMainMap.features.filter.shared.MainMapFilterTypeViewModel
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewResult
import pl.norririo.treespot.guideModel.modifier.ModifierViewState

class MainMapTripFilterViewModel(
    modifierRepository: ModifierRepresentationRepository
) :
    MainMapFilterTypeViewModel(modifierRepository) {
    val defaultModifiers: List<ItemModifier> =
        emptyList()
    override val categoryType: CategoryType
        get() = CategoryType.TRIP

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        forKids = false
        difficultyIndex = 0
        // setValue delivers at once and must run on the main thread, unlike the postValue used in
        // onModifiersLoaded.
        mutableResultData.value =
            ModifierViewResult.ResetToDefault(defaultModifiers)
    }

    var forKids: Boolean = false
    var difficultyIndex: Int = 0

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        // postValue can be called from a background thread, and the result reaches observers later
        // on the main thread.
        mutableResultData.postValue(ModifierViewResult.Loaded(representations))
    }

    private var mutableViewStateData = MediatorLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    private var mutableResultData: MutableLiveData<ModifierViewResult> = MutableLiveData()

    private fun mapToViewState(
        lastState: ModifierViewState,
        result: ModifierViewResult
    ): ModifierViewState {
        // Each result builds the next state from the previous one.
        return result.toViewState(lastState)
    }

    /**
     * Kotlin initializes properties in source order, so this block must stay below both LiveData
     * declarations; otherwise scanMap would receive nulls.
     */
    init {
        mutableViewStateData.scanMap(
            ModifierViewState(),
            mutableResultData
        ) { lastState, result -> mapToViewState(lastState, result) }
    }
}
