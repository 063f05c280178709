package pl.norririo.library.mvvm.architecture.flow

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.scan

fun <T> Channel<T>.asFlow(): Flow<T> = receiveAsFlow()

/**
 * Publishes initial, then each result folded into the previous state.
 */
suspend fun <S, R> MutableLiveData<S>.scanMapFlow(initial: S, results: Flow<R>, reducer: (S, R) -> S) =
    results.scan(initial, reducer).collect { value = it }
