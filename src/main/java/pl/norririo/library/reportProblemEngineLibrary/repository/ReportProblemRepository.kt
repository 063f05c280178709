/*
 * A Ktor client for the problem-report API that parses JSON bodies by hand from generic Moshi
 * values. getCategories and sendProblem turn failures into result objects, while getDetail lets
 * exceptions reach the caller. The URL is rebuilt from the application's base URL on each request.
 * The optional session token is added by the shared authorize helper.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import com.github.coneys.extendedMoshi.creation.toJsonReader
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CancellationException
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetailConverter
import pl.norririo.library.reportProblemEngineLibrary.model.Category
import pl.norririo.library.reportProblemEngineLibrary.model.Errors
import java.io.File

/**
 * Failure carries no cause: any exception while fetching or parsing maps to it.
 */
sealed class CategoryResponse {
    class Success(val categories: List<Category>) : CategoryResponse()
    object Failure : CategoryResponse()
}

/**
 * The outcome of sending a report. Only Failure carries the server's per-field messages.
 */
sealed class SendProblemResponse {
    object Success : SendProblemResponse()
    class Failure(val errors: Errors) : SendProblemResponse()
    object ServerError : SendProblemResponse()
    object Unauthorized : SendProblemResponse()
}

/**
 * The client of the problem-report API (base URL + "fixit/api"): categories, sending a report
 * and a report's detail. The session token, where there is one, goes as a Bearer header.
 */
class ReportProblemRepository(private val httpClient: HttpClient) {

    /**
     * This is a getter, so a changed base URL applies from the next request.
     */
    private val url get() = TreespotApplication.baseUrl + "fixit/api"

    suspend fun getCategories(language: String): CategoryResponse = try {
        val json = httpClient.get("$url/categories") {
            // Non-2xx statuses throw here and end in the Failure branch.
            expectSuccess = true
            parameter("lang", language)
        }.body<String>()
        CategoryResponse.Success((json.toJsonReader().readJsonValue() as List<*>).map {
            val category = it as Map<*, *>
            // parent_id may be null or absent. A missing id or name makes the cast throw, and the
            // result becomes Failure.
            Category((category["id"] as Number).toInt(), (category["parent_id"] as Number?)?.toInt(), category["name"] as String)
        })
    } catch (e: CancellationException) {
        // Cancellation is rethrown; otherwise the catch below would turn it into Failure.
        throw e
    } catch (e: Exception) {
        CategoryResponse.Failure
    }

    /**
     * Sends the form fields and the photo as multipart. 401 means no valid session, 422 carries
     * the field errors; any other failure, the network's included, is a ServerError.
     */
    suspend fun sendProblem(token: String?, data: List<Pair<String, String>>, photo: File?): SendProblemResponse = try {
        val response = httpClient.post("$url/report") {
            // Statuses are inspected below instead of throwing, so 401 and 422 can be told apart.
            expectSuccess = false
            authorize(token)
            setBody(MultiPartFormDataContent(formData {
                data.forEach { (key, value) -> append(key, value) }
                photo?.let {
                    // The whole file is read into memory and sent under the field name photo,
                    // labelled image/jpeg, with the file's own name.
                    append("photo", it.readBytes(), Headers.build {
                        append(HttpHeaders.ContentType, "image/jpeg")
                        append(HttpHeaders.ContentDisposition, "filename=\"${it.name}\"")
                    })
                }
            }))
        }
        when (response.status) {
            // Only 200 and 201 count as success; any other 2xx status falls to ServerError.
            HttpStatusCode.OK, HttpStatusCode.Created -> SendProblemResponse.Success
            HttpStatusCode.Unauthorized -> SendProblemResponse.Unauthorized
            HttpStatusCode.UnprocessableEntity -> {
                // A 422 body that is not a JSON object, or that has a non-string field, throws
                // here and becomes ServerError through the catch.
                val errors = response.body<String>().toJsonReader().readJsonValue() as Map<*, *>
                SendProblemResponse.Failure(Errors(
                    email = errors["email"] as String?,
                    name = errors["name"] as String?,
                    description = errors["description"] as String?,
                    category_dictionary_id = errors["category_dictionary_id"] as String?,
                    latitude = errors["latitude"] as String?,
                    longitude = errors["longitude"] as String?
                ))
            }
            else -> SendProblemResponse.ServerError
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not reported as ServerError.
        throw e
    } catch (e: Exception) {
        SendProblemResponse.ServerError
    }

    /** The detail of the report with the given server token; throws when it can't be had. */
    suspend fun getDetail(token: String?, tokenOnServer: String): ReportDetail {
        val json = httpClient.get("$url/detail") {
            // Non-2xx statuses throw to the caller, as do network and parse errors.
            expectSuccess = true
            authorize(token)
            parameter("token", tokenOnServer)
        }.body<String>()
        return ReportDetailConverter.parseDetail(json = json.toJsonReader())
    }

    private fun HttpRequestBuilder.authorize(token: String?) {
        // A null token sends no Authorization header.
        token?.let { header(HttpHeaders.Authorization, "Bearer $it") }
    }
}
