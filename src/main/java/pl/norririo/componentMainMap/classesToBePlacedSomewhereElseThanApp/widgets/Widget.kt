package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.result.ViewResult

/**
 * The view side of a widget model: renders each state on the map and reacts to its events while
 * the given scope lives.
 */
abstract class Widget<S, R : ViewResult<S>, E>(private val widgetModelInterface: StateWidgetModel<S, R, E>) {

    fun startRendering(scope: CoroutineScope) {
        scope.launch { widgetModelInterface.stateFlow.collect { it.renderState() } }
        scope.launch { widgetModelInterface.eventFlow.collect { resolveEvent(it) } }
    }

    open suspend fun resolveEvent(event: E) = Unit

    abstract suspend fun S.renderState()
}
