package pl.norririo.treespot.featureReportProblem.repository

import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.map_engine.clustering.ClusterItem

/** A public report as the list and the map show it. */
data class Report(
    val id: Int,
    val token: String,
    val category: String?,
    val name: String,
    val description: String?,
    override val position: LatLng,
    val date: String,
    val status: String,
    val thumbUrl: Photo?,
    val smallThumbUrl: Photo?,
    val owned: Boolean?
) : ClusterItem

interface ReportsRepository {
    suspend fun getReports(): List<Report>

    /** The detail of the report with this server token. */
    suspend fun getReportDetail(token: String): ReportDetail

    /** Sends a question about one's own report; the answer holds its updated detail. */
    suspend fun sendMessage(token: String, text: String): SendMessageResponse
}

sealed class SendMessageResponse {
    class Success(val reportDetail: ReportDetail) : SendMessageResponse()
    class Error(val error: Throwable) : SendMessageResponse()
}

private const val REPORT_TOKEN = "reportToken"

/** The report token argument of the detail screen. */
fun putReportToken(bundle: Bundle, token: String): Bundle = bundle.apply { putString(REPORT_TOKEN, token) }

val Bundle.reportToken: String? get() = getString(REPORT_TOKEN)
