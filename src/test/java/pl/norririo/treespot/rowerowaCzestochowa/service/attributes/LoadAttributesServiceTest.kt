/*
 * Checks that the fuel price fetched at start lands in preferences. It then points the base URL at
 * a missing path, runs LoadAttributesService from Koin and expects a price set by hand to stay.
 */
package pl.norririo.treespot.rowerowaCzestochowa.service.attributes

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.standin.AppStandIn
import pl.norririo.standin.PredictionVariablesEndpoint
import pl.norririo.treespot.commonModel.ApplicationPreferences

@RunWith(RobolectricTestRunner::class)
class LoadAttributesServiceTest {

    @Test
    fun theAppStoresTheServersFuelPriceAtStartAndKeepsItWhenALoadFails() = runBlocking {
        val preferences = ApplicationPreferences()
        // Makes up to 500 checks 10 ms apart. Once the value matches, the remaining rounds skip
        // the sleep, so the wait lasts about five seconds at most.
        repeat(500) { if (preferences.fuelPriceZl != PredictionVariablesEndpoint.FUEL_PRICE_ZL.toFloat()) Thread.sleep(10) }
        assertEquals(PredictionVariablesEndpoint.FUEL_PRICE_ZL.toFloat(), preferences.fuelPriceZl)

        preferences.fuelPriceZl = 7f
        TreespotApplication.baseUrl = AppStandIn.server.baseUrl + "missing/"
        GlobalContext.get().get<LoadAttributesService>().loadAttributes()
        assertEquals(7f, preferences.fuelPriceZl)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppStandIn.server }
    }
}
