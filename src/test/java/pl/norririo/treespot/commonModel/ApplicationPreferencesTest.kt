package pl.norririo.treespot.commonModel

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

@RunWith(RobolectricTestRunner::class)
class ApplicationPreferencesTest {

    @Before
    fun setUp() {
        TreespotApplication.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun fuelPriceIsTheDefaultUntilStoredAndTheStoredValueAfter() {
        assertEquals(6.5f, ApplicationPreferences().fuelPriceZl)

        ApplicationPreferences().fuelPriceZl = 7.2f

        assertEquals(7.2f, ApplicationPreferences().fuelPriceZl)
    }
}
