/*
 * Stores a CategoryType and a LatLng in a Bundle under fixed keys and reads them back. Each getter
 * returns null when its value was never put.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

private const val CATEGORY_TYPE = "categoryType"
private const val LATITUDE = "latitude"
private const val LONGITUDE = "longitude"

fun Bundle.putCategoryType(type: CategoryType) = putString(CATEGORY_TYPE, type.name)

/**
 * A stored name that is not a CategoryType constant makes valueOf throw.
 */
fun Bundle.getCategoryType(): CategoryType? = getString(CATEGORY_TYPE)?.let(CategoryType::valueOf)

fun Bundle.putLatLng(latLng: LatLng) {
    putDouble(LATITUDE, latLng.latitude)
    putDouble(LONGITUDE, latLng.longitude)
}

/**
 * Only LATITUDE is tested, so a bundle with it but without LONGITUDE yields longitude 0.0.
 */
fun Bundle.getLatLng(): LatLng? =
    if (containsKey(LATITUDE)) LatLng(getDouble(LATITUDE), getDouble(LONGITUDE)) else null
