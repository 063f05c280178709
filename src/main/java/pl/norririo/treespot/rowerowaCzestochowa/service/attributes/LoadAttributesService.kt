/*
 * Fetches prediction variables from the backend's route-finder endpoint with the shared Ktor
 * client and copies the fuel price into application preferences. The response is wrapped in a
 * Result, with any thrown error mapped to HttpError, and the preference is written only after a
 * successful decode.
 */
package pl.norririo.treespot.rowerowaCzestochowa.service.attributes

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.onSuccess
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.url
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.treespot.commonModel.ApplicationPreferences

class LoadAttributesService(
    private val httpClient: HttpClient,
) {

    suspend fun loadAttributes() {
        // Any failure is swallowed and leaves the stored fuel price unchanged.
        try {
            val attributes: Result<PredictionVariablesDTO, HttpError> = try {
                Ok(
                    httpClient
                        .get {
                            // With expectSuccess set, a non-2xx response throws, so it reaches the
                            // Err branch instead of being decoded.
                            expectSuccess = true
                            url(TreespotApplication.baseUrl + "route-finder/predictionVariables")
                        }.body<PredictionVariablesDTO>()
                )
            } catch (e: Throwable) {
                Err(e)
            }.mapError { it.mapCallError() }
            // Only fuelPriceZl is stored, and it is narrowed from Double to Float for the
            // preference.
            attributes.onSuccess { predictionVariables ->
                ApplicationPreferences().fuelPriceZl = predictionVariables.fuelPriceZl.toFloat()
            }
        } catch (e: Throwable) {
        }
    }
}
