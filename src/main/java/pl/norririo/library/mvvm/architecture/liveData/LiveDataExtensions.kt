/*
 * Adds helpers to LiveData: observing values while skipping nulls, observing values wrapped in
 * LifecycledObject through consume(), posting such wrapped values, and folding a source into a
 * mediator's value.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

fun <T> LiveData<T>.observeSkipNull(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { value -> if (value != null) observer(value) }

fun <T> LiveData<LifecycledObject<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { event -> event?.consume()?.let(observer) }

fun <T> MutableLiveData<LifecycledObject<T>>.postEvent(value: T) = postValue(LifecycledObject(value))

/**
 * Folds each value of source into the mediator's value, starting from initial.
 */
fun <S, R> MediatorLiveData<S>.scanMap(initial: S, source: LiveData<R>, reducer: (S, R) -> S) {
    value = initial
    // A null value on the mediator falls back to initial. For example, with initial 0, a summing
    // reducer and a source emitting 2 then 3, the mediator's value goes 0, 2, 5.
    addSource(source) { result -> value = reducer(value ?: initial, result) }
}
