/*
 * Sealed hierarchy with two cases: a designated route carrying its main trace, alternative traces
 * and search specification, or a close caused by back.
 */
package pl.norririo.componentMainMap.features.findRoute

import pl.norririo.componentMainMap.features.map.NavigationTypeTrace
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification

sealed class AppFindRouteTopPanelEvent {

	class DesignatedNewRoute(
		val trace: NavigationTypeTrace,
		val alternativeTraces: List<NavigationTypeTrace>,
		val specification: FindRouteSpecification
	) : AppFindRouteTopPanelEvent()

	object ClosedByOnBackClick : AppFindRouteTopPanelEvent()
}
