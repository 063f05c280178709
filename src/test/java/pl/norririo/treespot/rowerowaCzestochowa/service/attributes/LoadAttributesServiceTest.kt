package pl.norririo.treespot.rowerowaCzestochowa.service.attributes

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.standin.PredictionVariablesEndpoint
import pl.norririo.standin.StandInServer
import pl.norririo.treespot.commonModel.ApplicationPreferences

@RunWith(RobolectricTestRunner::class)
class LoadAttributesServiceTest {

    @Test
    fun storesTheServersFuelPriceAndKeepsTheStoredOneWhenTheCallFails() = runBlocking {
        TreespotApplication.application = RuntimeEnvironment.getApplication()
        val client = HttpClient(OkHttp) { install(ContentNegotiation) { json() } }
        StandInServer().use { server ->
            TreespotApplication.baseUrl = server.baseUrl + "missing/"
            LoadAttributesService(client).loadAttributes()
            assertEquals(6.5f, ApplicationPreferences().fuelPriceZl)

            TreespotApplication.baseUrl = server.baseUrl
            LoadAttributesService(client).loadAttributes()
            assertEquals(PredictionVariablesEndpoint.FUEL_PRICE_ZL.toFloat(), ApplicationPreferences().fuelPriceZl)
        }
    }
}
