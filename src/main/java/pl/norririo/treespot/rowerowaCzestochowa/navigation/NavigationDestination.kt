package pl.norririo.treespot.rowerowaCzestochowa.navigation

import android.os.Bundle
import androidx.annotation.IdRes

private const val NAVIGATION_DESTINATION = "NAVIGATION_DESTINATION"

fun Bundle.putNavigationDestination(@IdRes destination: Int) = putInt(NAVIGATION_DESTINATION, destination)

/**
 * The destination that putNavigationDestination wrote, or 0 when there is none.
 */
@IdRes
fun Bundle.getNavigationDestination(): Int = getInt(NAVIGATION_DESTINATION)
