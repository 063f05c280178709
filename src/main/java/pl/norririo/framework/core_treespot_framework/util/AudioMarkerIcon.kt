/*
 * A sealed set of marker icon cases; its only case holds a drawable resource id.
 */
package pl.norririo.framework.core_treespot_framework.util

import androidx.annotation.DrawableRes

sealed class AudioMarkerIcon {
    data class Icon(@DrawableRes val iconRes: Int) : AudioMarkerIcon()
}
