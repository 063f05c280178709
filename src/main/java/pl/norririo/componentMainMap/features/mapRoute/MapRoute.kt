/*
 * Holds a map route's display data and its identity, with helpers that work on copies. Id is a
 * sealed type with three variants, and toString on each returns its stringValue. withSwitched
 * returns a copy with one action replaced or appended. isLoop compares the first and last points.
 */
package pl.norririo.componentMainMap.features.mapRoute

import kotlin.time.Duration
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

data class MapRoute(
    val id: Id,
    val name: String,
    val photos: List<PhotoWithDescription>,
    val duration: Duration,
    val length: Distance,
    val points: List<MapPoint>,
    val pois: List<MapRoutePoi>,
    val actions: List<Action>,
    val description: String,
    val navigationInstructions: List<Landmark>,
    val carbonFootprintKg: Double,
    val fuelSavingsZl: Double,
    val burnedKcalPerHour: Double,
    val burnedPizzaPieces: Double,
) {

    /**
     * The variants are plain classes, so two Ids with equal values compare equal only if they are
     * the same instance.
     */
    sealed class Id {
        abstract val stringValue: String

        override fun toString(): String {
            return stringValue
        }

        class Treespot(val itemId: ItemId) : Id() {
            override val stringValue: String
                get() = itemId.rawValue.toString()
        }

        class Saved(val uuid: String) : Id() {
            override val stringValue: String
                get() = uuid
        }

        class Designated(val uuid: String) : Id() {
            override val stringValue: String
                get() = uuid
        }
    }

    /**
     * With actions [A, B], switching B for C gives [A, C]. Switching D for C, where D is absent,
     * gives [A, B, C]. indexOf matches by equals and replaces only the first occurrence.
     */
    fun withSwitched(
        currentAction: MapRouteAction,
        newAction: MapRouteAction,
    ): MapRoute {
        val newActions = actions
            .toMutableList()
            .apply {
                val index = indexOf(currentAction)
                if (index != -1) {
                    set(index, newAction)
                } else {
                    add(newAction)
                }
            }

        // Returns a new MapRoute with only the actions changed, and the receiver keeps its old
        // list.
        return copy(
            actions = newActions,
        )
    }

    /**
     * The coordinates are compared exactly, with no tolerance. An empty list compares null with
     * null and counts as a loop, and so does a single point.
     */
    fun isLoop(): Boolean {
        return points.lastOrNull()?.latitude == points.firstOrNull()?.latitude &&
                points.lastOrNull()?.longitude == points.firstOrNull()?.longitude
    }
}
