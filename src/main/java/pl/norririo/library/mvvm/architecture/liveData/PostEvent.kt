/*
 * Exposes postEvent as a plain function that delegates to the LiveData extension.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.LifecycledObject

fun <T> postEvent(liveData: MutableLiveData<LifecycledObject<T>>, value: T) = liveData.postEvent(value)
