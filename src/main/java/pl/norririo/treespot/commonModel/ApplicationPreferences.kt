/*
 * Keeps app-wide flags and a fuel price in one named preference store, read and written through
 * the BoolPref and FloatPref property delegates by key. The key strings sit in the companion so
 * that each delegate and any other code share the same names.
 */
package pl.norririo.treespot.commonModel

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class ApplicationPreferences : Preferences(
    name = "APPLICATION_PREFERENCES",
    context = TreespotApplication.application
) {


    companion object {
        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"
        const val WAS_FIRST_RUN = "WAS_FIRST_RUN"
        const val HIGH_CONTRAST_MODE = "HIGH_CONTRAST_MODE"
        const val FUEL_PRICE = "FUEL_PRICE"

        /**
         * This is a plain constant, not a stored preference, so no delegate reads or writes it.
         */
        val audioGuideTripId = 23
    }

    var wasTutorialSeen by BoolPref(
        key = SEGMENT_CLICK_TUTORIAL,
        defaultValue = false
    )

    var wasFirstTimeRun by BoolPref(
        key = WAS_FIRST_RUN,
        defaultValue = false
    )

    var highContrastEnabled by BoolPref(
        key = HIGH_CONTRAST_MODE,
        defaultValue = false
    )

    /**
     * 6.5f is the default given to the delegate, and the value is kept as a Float.
     */
    var fuelPriceZl by FloatPref(
        key = FUEL_PRICE,
        defaultValue = 6.5f
    )
}
