/*
 * Fetches public reports and posts messages on a report over HTTP, sending the session's bearer
 * token, and hands detail lookups to a report-problem repository. getReports and sendMessage
 * follow the same path: build a request under the shared url, wrap it in runCatching, map failures
 * to HttpError, then parse the JSON body with a converter. getReports turns each parsed header
 * into a Report, while sendMessage wraps the parsed ReportDetail in a success or error response.
 * The token is read from userAccount on every call, so a user session must exist first.
 */
package pl.norririo.treespot.featureReportProblem.repository

import com.github.coneys.extendedMoshi.creation.toJsonReader
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetailConverter
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeaderConverter
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

class ApiReportsRepository(
    private val httpClient: HttpClient,
    private val reportProblemRepository: ReportProblemRepository,
    private val userAccount: UserAccount<TreespotUserData>
) : ReportsRepository {

    /**
     * Built once when the object is created; plain concatenation adds no separator, so baseUrl
     * must already end with any slash the path needs.
     */
    private val url = TreespotApplication.baseUrl + "fixit/api"


    override suspend fun getReports(): List<Report> {
        val response: Result<String, HttpError> = runCatching {
            httpClient.get(url + "/list-public") {
                // With expectSuccess set, Ktor throws on a non-2xx status, so runCatching records
                // it as a failure instead of parsing an error body.
                expectSuccess = true
                headers {
                    // The token is read at request time, so a session refreshed between calls is
                    // picked up.
                    append("Authorization", "Bearer ${userAccount.userSession.token}")
                }
            }.body<String>()
        }.mapError { it.mapCallError() }
        // A failed call leaves get() null, so the !! throws and the mapped HttpError is not
        // passed on; getReports then throws rather than returning an empty list.
        return ReportHeaderConverter.fromJson(response.get()!!.toJsonReader())
            .map { report ->
                Report(
                    id = report.id,
                    token = report.token,
                    category = report.categoryName,
                    name = report.name,
                    description = report.description,
                    position = report.position,
                    date = report.date,
                    status = report.status,
                    thumbUrl = report.getThumb(baseUrl = TreespotApplication.baseUrl),
                    smallThumbUrl = report.getSmallThumb(baseUrl = TreespotApplication.baseUrl),
                    owned = report.owned
                )
            }
    }

    override suspend fun getReportDetail(token: String): ReportDetail {
        // The session token authenticates the user, while the token argument names the report on
        // the server.
        return reportProblemRepository.getDetail(
            token = userAccount.userSession.token,
            tokenOnServer = token
        )
    }

    /**
     * Unlike getReports, this never throws: the catch turns every throwable into
     * SendMessageResponse.Error, including a failed call's null-assertion error and any parse
     * error.
     */
    override suspend fun sendMessage(token: String, text: String): SendMessageResponse {
        return try {
            val response: Result<String, HttpError> = runCatching {
                httpClient.post(url + "/message") {
                    expectSuccess = true
                    headers {
                        append("Authorization", "Bearer ${userAccount.userSession.token}")
                    }
                    // The report token goes in the query string, while the message text travels as
                    // a multipart form field.
                    parameter("token", token)
                    setBody(
                        MultiPartFormDataContent(
                            formData {
                                append("text", text)
                            }
                        )
                    )
                }.body<String>()
            }.mapError { it.mapCallError() }
            // The server answers with the report's detail, which is parsed and returned as the
            // success value.
            SendMessageResponse.Success(reportDetail = ReportDetailConverter.parseDetail(json = response.get()!!.toJsonReader()))
        } catch (e: Throwable) {
            SendMessageResponse.Error(error = e)
        }
    }
}
