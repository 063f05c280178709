/*
 * Lets a result build the next view state from the previous one.
 */
package pl.norririo.library.mvvm.architecture.result

interface ViewResult<S> {
    fun toViewState(lastState: S): S
}
