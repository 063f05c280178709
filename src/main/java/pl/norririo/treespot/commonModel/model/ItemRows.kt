/*
 * Each required column is read with !!, so a null read there throws NullPointerException. Only
 * photos accepts a missing photo_files.
 */
package pl.norririo.treespot.commonModel.model

import android.database.Cursor
import pl.norririo.framework.treespot_database.double
import pl.norririo.framework.treespot_database.int
import pl.norririo.framework.treespot_database.string
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/**
 * Readers of the columns of an item row (ItemSqlBuilder), shared by the item repositories.
 */
internal val Cursor.itemId get() = ItemId(int("id")!!)

internal val Cursor.name get() = string("name")!!

internal val Cursor.itemPosition get() = LatLng(double("lat")!!, double("lng")!!)

internal val Cursor.categoryId get() = int("category_id")!!

internal val Cursor.categoryIcon get() = string("category_icon")!!

internal val Cursor.description get() = HtmlDescription(string("description")!!)

/**
 * Splits a pipe-separated file list into XLARGE photos, so "a.jpg|b.jpg" gives two photos, and a
 * null column gives an empty list.
 */
internal val Cursor.photos: List<Photo> get() = string("photo_files")?.split('|')?.map(ImageSize.XLARGE::photoOf).orEmpty()
