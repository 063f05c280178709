/*
 * A result that derives the next view state from the previous one.
 */
package pl.norririo.library.architecture.result

interface ViewResult<S> {
    fun toViewState(oldState: S): S
}
