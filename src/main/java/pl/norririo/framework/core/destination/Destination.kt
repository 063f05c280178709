package pl.norririo.framework.core.destination

import android.os.Bundle
import androidx.annotation.IdRes

/**
 * One screen to open: a navigation destination id with its arguments.
 */
data class Destination(@IdRes val id: Int, val bundle: Bundle? = null)

/**
 * Describes a chain of screens to open, in order.
 */
interface DestinationCreator {
    fun navigate(): List<Destination>
}
