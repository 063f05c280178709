package pl.norririo.treespot.commonModel.model

import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.model.poi.RoutePoi

/**
 * A route the user saved on the device. Built with identity and photoWithAuthor; read as
 * identifier and photo.
 */
class RouteInformation(
    identity: RouteIdentity,
    photoWithAuthor: Photo?,
    val trace: RouteTrace,
    val description: String,
    val attributes: RouteAttributes,
    val predictions: Predictions,
    val pois: List<RoutePoi>
) {
    val identifier: RouteIdentity = identity
    val photo: Photo? = photoWithAuthor
}
