/*
 * Shows a map cloud that lists trips at a position and forwards a tap on a trip row to the
 * onTripClicked callback. A single cloud group is reused: showCloud rebinds it with the new list
 * and then shows it, and hideCurrentCloud hides it.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import pl.norririo.android_map_engine.android.AndroidMapView
import pl.norririo.android_map_engine.cloud.CloudBinder
import pl.norririo.android_map_engine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudSingleTripBinding
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import android.widget.LinearLayout

internal class SelectedAppTripsCloud(
    mapView: AndroidMapView,
    private val onTripClicked: (AppTrip) -> Unit
) {

    private val cloudContainer = mapView.cloudContainer
    /**
     * Created once, so every show and hide targets this group, which is registered under TAG.
     */
    private val cloudGroup = cloudContainer.createCloudGroup(
        layoutId = R.layout.view_cloud_trips,
        tag = TAG
    )

    private val binder: CloudBinder<List<AppTrip>> = object : CloudBinder<List<AppTrip>> {
        override fun bind(entity: List<AppTrip>, cloudGroup: CloudGroup) {
            val tripContainer = cloudGroup.containerView.findViewById<LinearLayout>(R.id.trip_container)

            // Clearing first keeps rows from earlier binds from piling up, and an empty list
            // leaves a cloud with no rows.
            tripContainer.removeAllViews()
            entity.forEach { trip ->

                val itemLayoutInflater = tripContainer.context.layoutInflater

                // Inflated unattached so the row can be filled in before it is added explicitly at
                // the end of this block.
                ViewCloudSingleTripBinding.inflate(itemLayoutInflater, tripContainer, false)
                    .run {
                        name.text = trip.name
                        val categoryImageFuture = trip.trip.getCategoryPhoto(ImageSize.MEDIUM).load(categoryImage)
                        categoryImageFuture.loadInto(categoryImage)
                        // Each row's listener captures its own trip, so a tap reports exactly that
                        // trip.
                        root.onClick {
                            onTripClicked(trip)
                        }
                        duration.text = trip.trip.duration.toStringMinute()
                        length.text = trip.trip.distance.toStringKmMetres()
                        tripContainer.addView(this.root)
                    }
            }
        }
    }

    fun showCloud(trips: List<AppTrip>, position: LatLng) {
        // Binding before showing means the cloud never appears with the previous list.
        binder.bind(trips, cloudGroup)
        cloudContainer.showCloud(
            cloudGroup,
            LatLngAlt.create(position.latitude, position.longitude)
        )
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    companion object {

        const val TAG = "TRIP"
    }
}
