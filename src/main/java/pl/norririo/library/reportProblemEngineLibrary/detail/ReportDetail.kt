package pl.norririo.library.reportProblemEngineLibrary.detail

import com.squareup.moshi.JsonReader
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeaderConverter

/** One step of a report's history: a status change or a message. */
data class ReportHistory(val date: String, val status: String, val text: String)

/**
 * A report with its history and, once it is fixed, the photo taken after (path relative to the
 * base URL).
 */
data class ReportDetail(val header: ReportHeader, val history: List<ReportHistory>, val afterThumb: String?) {
    fun getAfterThumb(baseUrl: String): Photo? = afterThumb?.let { Photo.Url(baseUrl + it) }
}

object ReportDetailConverter {

    /** Reads {"report": {...}, "history": [{date, status, text}], "after_thumb": path or null}. */
    fun parseDetail(json: JsonReader): ReportDetail {
        val detail = json.readJsonValue() as Map<*, *>
        return ReportDetail(
            header = ReportHeaderConverter.fromMap(detail["report"] as Map<*, *>),
            history = (detail["history"] as List<*>).map {
                val entry = it as Map<*, *>
                ReportHistory(entry["date"] as String, entry["status"] as String, entry["text"] as String)
            },
            afterThumb = detail["after_thumb"] as String?
        )
    }
}
