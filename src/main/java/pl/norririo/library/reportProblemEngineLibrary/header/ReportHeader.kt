/*
 * A problem report's summary, read from JSON that Moshi parses into generic maps and lists.
 * Numbers are cast to Number and then narrowed, so both integral and decimal JSON values fit. A
 * missing or mistyped required field throws.
 */
package pl.norririo.library.reportProblemEngineLibrary.header

import com.squareup.moshi.JsonReader
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo

/**
 * One report as the list shows it; thumb paths are relative to the server's base URL.
 */
data class ReportHeader(
    val id: Int,
    val token: String,
    val categoryName: String?,
    val name: String,
    val description: String?,
    val position: LatLng,
    val date: String,
    val status: String,
    val thumb: String?,
    val smallThumb: String?,
    val owned: Boolean?
) {
    /**
     * Joins the base URL and path by plain concatenation, so the slash between them must come from
     * one side. A null thumb gives null.
     */
    fun getThumb(baseUrl: String): Photo? = thumb?.let { Photo.Url(baseUrl + it) }

    fun getSmallThumb(baseUrl: String): Photo? = smallThumb?.let { Photo.Url(baseUrl + it) }
}

object ReportHeaderConverter {

    /** Reads a JSON array of reports. */
    fun fromJson(reader: JsonReader): List<ReportHeader> = (reader.readJsonValue() as List<*>).map { fromMap(it as Map<*, *>) }

    /**
     * Optional fields are cast with as String?, so a null or absent key gives null. A value of
     * another type still throws.
     */
    internal fun fromMap(json: Map<*, *>) = ReportHeader(
        id = (json["id"] as Number).toInt(),
        token = json["token"] as String,
        categoryName = json["category_name"] as String?,
        name = json["name"] as String,
        description = json["description"] as String?,
        position = LatLng((json["latitude"] as Number).toDouble(), (json["longitude"] as Number).toDouble()),
        date = json["date"] as String,
        status = json["status"] as String,
        thumb = json["thumb"] as String?,
        smallThumb = json["small_thumb"] as String?,
        owned = json["owned"] as Boolean?
    )
}
