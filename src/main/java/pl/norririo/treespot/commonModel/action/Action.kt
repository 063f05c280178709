package pl.norririo.treespot.commonModel.action

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo

/**
 * Something the user can do, shown with a label, a description and an icon.
 */
interface Action {
    val name: Text
    val description: Text
    val photo: Photo
}
