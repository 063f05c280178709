package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.norririo.library.mvvm.architecture.result.ViewResult
import kotlin.coroutines.CoroutineContext

/**
 * The store of one map widget: its state, one-off events to every collector, and a coroutine
 * scope that lives as long as the owner's lifecycle.
 */
abstract class StateWidgetModel<S, R : ViewResult<S>, E>(
    initialState: S,
    lifecycleOwner: LifecycleOwner
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = lifecycleOwner.lifecycleScope.coroutineContext

    private val mutableStateFlow = MutableStateFlow(initialState)
    val stateFlow: StateFlow<S> = mutableStateFlow.asStateFlow()

    private val mutableEventFlow = MutableSharedFlow<E>(extraBufferCapacity = 64)
    val eventFlow: Flow<E> = mutableEventFlow.asSharedFlow()

    fun emitResult(result: R) {
        mutableStateFlow.value = result.toViewState(mutableStateFlow.value)
    }

    fun emitEvent(event: E) {
        mutableEventFlow.tryEmit(event)
    }
}
