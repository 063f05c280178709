package pl.norririo.treespot.coretreespotbridge.multimedia

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.photo_utils_library.Photo

/**
 * The sizes the guide's media are served in: media/<size>/<file> under the API base URL.
 */
enum class ImageSize {
    SMALL, MEDIUM, LARGE, XLARGE;

    fun photoOf(file: String): Photo = Photo.Url("${TreespotApplication.baseUrl}media/${name.lowercase()}/$file")
}
