/*
 * Holds the resource id of the no_photo drawable for shared use.
 */
package pl.norririo.treespot.commonModel.configuration

import pl.norririo.treespot.commonModel.R

object AppConstants {
    val noPhoto = R.drawable.no_photo
}
