/*
 * Defines the closed set of one-off events the main map feature emits, each class carrying only
 * the data needed to act on it, such as a route, a point of interest, a position, a GPX file or
 * error data. Because the hierarchy is sealed, a `when` over it can be exhaustive, so a new
 * subclass must be handled wherever such a `when` exists.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoutePoi
import pl.norririo.componentMainMap.gpx.GpxFile
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

sealed class MainMapFeatureEvent {

    class ShowMapRouteDetail(val route: MapRoute) : MainMapFeatureEvent()

    /**
     * Carries only the route id, while ShowMapRouteDetail carries the whole route.
     */
    class MapRouteDetailClosed(val routeId: MapRoute.Id) : MainMapFeatureEvent()

    class SaveGpxOnPhone(val gpx: GpxFile) : MainMapFeatureEvent()

    class ShowErrorDialog(val errorData: ErrorData) : MainMapFeatureEvent()

    class PoiDetailRequested(val poi: MapRoutePoi) : MainMapFeatureEvent()

    class ClickedInSegments(val selectedSegments: SelectedSegments) : MainMapFeatureEvent()

    class ShowWeather(val position: LatLng) : MainMapFeatureEvent()

    class StartFindingRoute(val panelDescription: FindRoutePanelDataDescription) : MainMapFeatureEvent()

    /**
     * Carries the map marker along with the item, so the handler gets the on-map object as well as
     * the data.
     */
    class GuideItemClicked(val item: MapRoutePoi, val marker: Marker) : MainMapFeatureEvent()

    class ShareItem(val id: ItemId) : MainMapFeatureEvent()

    class ShowNavigationPicker(
        val mapRoute: MapRoute
    ) : MainMapFeatureEvent()

    class ShowSaveRouteDialog(
        val mapRoute: MapRoute
    ) : MainMapFeatureEvent()

    class StartGoogleMaps(
        val destination: LatLng
    ) : MainMapFeatureEvent()

    /**
     * Carries the navigation together with a separate list of trace points rather than a MapRoute.
     */
    class StartNavigation(
        val navigation: Navigation,
        val trace: List<LatLng>
    ) : MainMapFeatureEvent()
}
