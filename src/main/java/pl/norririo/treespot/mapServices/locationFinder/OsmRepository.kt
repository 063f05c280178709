/*
 * Fetches the places matching a query from the server's location finder, decodes the JSON array
 * into OsmPlace values and returns them as a Result instead of throwing. search builds the GET
 * request with the query and province code, reads the body as text and decodes it with the shared
 * Json configuration.
 */
package pl.norririo.treespot.mapServices.locationFinder

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng

/**
 * Place search by name (GET location-finder/search under the API base URL), within one province.
 */
class OsmRepository(private val httpClient: HttpClient) {

    /**
     * Any throwable goes to the Err branch through mapCallError, whether it comes from the
     * request, a non-2xx status or decoding, so callers see only a Result.
     */
    suspend fun search(query: String, province: Province): Result<List<OsmPlace>, HttpError> = try {
        val body = httpClient.get(TreespotApplication.baseUrl + "location-finder/search") {
            // This makes Ktor throw on a non-2xx status, so an error page is never decoded as a
            // place list.
            expectSuccess = true
            parameter("q", query)
            parameter("province", province.code)
        }.bodyAsText()
        Ok(Serialization.commonJson.decodeFromString(ListSerializer(OsmPlace.serializer()), body))
    } catch (e: Throwable) {
        Err(e.mapCallError())
    }

    /**
     * description defaults to empty, so a place without one in the JSON still decodes; position
     * builds a new LatLng on each read.
     */
    @Serializable
    class OsmPlace(val name: String, val description: String = "", val latitude: Double, val longitude: Double) {
        val position: LatLng get() = LatLng(latitude, longitude)
    }
}
