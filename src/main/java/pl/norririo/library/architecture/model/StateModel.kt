/*
 * Keeps one state value and a stream of one-off events, both driven in a main-thread scope that
 * the model owns. A result is applied by passing the current state to its toViewState and storing
 * what it returns. Events go only to collectors present at emission. clear cancels the scope,
 * after which emitEvent launches nothing.
 */
package pl.norririo.library.architecture.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.architecture.result.ViewResult
import kotlin.coroutines.CoroutineContext

/**
 * An MVI store outside the Android ViewModel: results are folded into the state, events go to
 * every collector of eventFlow.
 */
abstract class StateModel<S, R : ViewResult<S>, E>(initialState: S) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Main.immediate runs a
     * launch at once when already on the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    private val mutableStateFlow = MutableStateFlow(initialState)
    val stateFlow: StateFlow<S> = mutableStateFlow.asStateFlow()

    /**
     * There is no replay, so an event emitted with no collector is lost. Up to 64 events buffer
     * for slow collectors before emit suspends.
     */
    private val mutableEventFlow = MutableSharedFlow<E>(extraBufferCapacity = 64)
    val eventFlow: Flow<E> = mutableEventFlow.asSharedFlow()

    suspend fun sendResult(result: R) {
        mutableStateFlow.value = result.toViewState(mutableStateFlow.value)
    }

    suspend fun sendEvent(event: E) = mutableEventFlow.emit(event)

    /**
     * Non-suspending twin of sendResult. Two results applied in turn chain: the second sees the
     * state the first produced.
     */
    fun emitResult(result: R) {
        mutableStateFlow.value = result.toViewState(mutableStateFlow.value)
    }

    fun emitEvent(event: E) {
        // The launch lets non-suspending callers wait out a full buffer.
        launch { sendEvent(event) }
    }

    fun clear() = cancel()
}
