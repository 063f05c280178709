package pl.norririo.treespot.commonModel.configuration

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.R

object AppConstants {
    val noPhoto = Photo.Resource(R.drawable.no_photo)
}
