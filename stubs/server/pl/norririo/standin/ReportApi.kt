// Stand-in for the problem-report API (fixit/api/...): its own in-memory store of categories and
// reports with their history and photos. A request's user is its Bearer session token (the
// sign-in stand-in issues them); reports and questions need one.
package pl.norririo.standin

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import javax.imageio.ImageIO

class ReportApi : Endpoint {

    private class History(val date: String, val status: String, val text: String)

    private class Report(
        val id: Int, val token: String, val owner: String?, val categoryId: Int, val name: String, val description: String,
        val latitude: Double, val longitude: Double, val date: String, var status: String, val photo: ByteArray?,
        val afterPhoto: ByteArray? = null, val history: MutableList<History> = mutableListOf(History(date, status, "Zgłoszenie przyjęte"))
    )

    /** id to (parent id, name) */
    private val categories = mapOf(
        1 to (null to "Nawierzchnia"), 2 to (1 to "Dziura"), 3 to (1 to "Zniszczony krawężnik"),
        4 to (null to "Oznakowanie"), 5 to (4 to "Brak znaku"), 6 to (null to "Inne")
    )

    private val reports = mutableListOf(
        Report(1, "r-1", "seed-user", 2, "Dziura na ścieżce", "Głęboka dziura przy moście", 50.8131, 19.1203,
            "2024-05-04 12:30", "przyjęte", image(Color.GRAY)),
        Report(2, "r-2", null, 5, "Brak znaku szlaku", "Na skrzyżowaniu brakuje oznakowania", 50.7960, 19.1410,
            "2024-04-20 09:15", "naprawione", image(Color.ORANGE), afterPhoto = image(Color.GREEN))
    )

    @Synchronized
    override fun answer(request: Request): Response {
        val user = request.headers["authorization"]?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() && it != "null" }
        val path = request.path.removePrefix("fixit/api/")
        return when {
            path == "list-public" -> ok(json(reports.map { header(it, user) }))
            path == "categories" -> ok(json(categories.map { (id, category) -> mapOf("id" to id, "parent_id" to category.first, "name" to category.second) }))
            path == "detail" -> find(request) { ok(json(detail(it, user))) }
            path.startsWith("photo/") -> find(path.split('/')[1]) { report ->
                (if (path.endsWith("/after")) report.afterPhoto else report.photo)?.let { Response(200, it, "image/png") }
                    ?: notFound()
            }
            request.method != "POST" -> notFound()
            user == null -> Response(401, """{"error":"unauthorized"}""")
            path == "report" -> newReport(multipart(request), user)
            path == "message" -> find(request) { report ->
                val text = String(multipart(request)["text"] ?: ByteArray(0)).trim()
                when {
                    report.owner != user -> Response(403, """{"error":"not your report"}""")
                    text.isEmpty() -> Response(422, json(mapOf("text" to "Wpisz pytanie")))
                    else -> {
                        report.history += History(now(), "pytanie", text)
                        ok(json(detail(report, user)))
                    }
                }
            }
            else -> notFound()
        }
    }

    private fun newReport(form: Map<String, ByteArray>, user: String): Response {
        val field = { name: String -> form[name]?.let { String(it).trim() }.orEmpty() }
        val categoryId = field("category_dictionary_id").toIntOrNull()
        val latitude = field("latitude").toDoubleOrNull()
        val longitude = field("longitude").toDoubleOrNull()
        val errors = listOfNotNull(
            ("name" to "Podaj tytuł").takeIf { field("name").isEmpty() },
            ("description" to "Opisz problem").takeIf { field("description").isEmpty() },
            ("email" to "Niepoprawny adres e-mail").takeIf { field("email").let { it.isNotEmpty() && !it.contains('@') } },
            ("category_dictionary_id" to "Wybierz kategorię").takeIf { categoryId == null || categoryId !in categories },
            ("latitude" to "Wskaż miejsce").takeIf { latitude == null },
            ("longitude" to "Wskaż miejsce").takeIf { longitude == null }
        ).toMap()
        if (errors.isNotEmpty()) return Response(422, json(errors))
        val report = Report(reports.maxOf { it.id } + 1, UUID.randomUUID().toString(), user, categoryId!!, field("name"),
            field("description"), latitude!!, longitude!!, now(), "przyjęte", form["photo"])
        reports += report
        return Response(201, json(mapOf("id" to report.id, "token" to report.token)))
    }

    private fun header(report: Report, user: String?) = mapOf(
        "id" to report.id, "token" to report.token, "category_name" to categories.getValue(report.categoryId).second,
        "name" to report.name, "description" to report.description, "latitude" to report.latitude,
        "longitude" to report.longitude, "date" to report.date, "status" to report.status,
        "thumb" to report.photo?.let { "fixit/api/photo/${report.token}" },
        "small_thumb" to report.photo?.let { "fixit/api/photo/${report.token}" },
        "owned" to (user != null && report.owner == user)
    )

    private fun detail(report: Report, user: String?) = mapOf(
        "report" to header(report, user),
        "history" to report.history.map { mapOf("date" to it.date, "status" to it.status, "text" to it.text) },
        "after_thumb" to report.afterPhoto?.let { "fixit/api/photo/${report.token}/after" }
    )

    private fun find(request: Request, answer: (Report) -> Response) = find(request.query["token"], answer)

    private fun find(token: String?, answer: (Report) -> Response) =
        reports.firstOrNull { it.token == token }?.let(answer) ?: notFound()

    private fun ok(body: String) = Response(200, body)

    private fun notFound() = Response(404, """{"error":"not found"}""")

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())

    private fun image(color: Color): ByteArray {
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        image.graphics.apply { this.color = color; fillRect(0, 0, 64, 48) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** The parts of a multipart/form-data body by name. */
    private fun multipart(request: Request): Map<String, ByteArray> {
        val boundary = request.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap()
        val body = String(request.body, Charsets.ISO_8859_1)
        return body.split("--$boundary").mapNotNull { part ->
            val headers = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"?([^\";\\r\\n]+)").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun json(value: Any?): String = when (value) {
        null -> "null"
        is String -> "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""
        is Map<*, *> -> value.entries.joinToString(",", "{", "}") { json(it.key.toString()) + ":" + json(it.value) }
        is List<*> -> value.joinToString(",", "[", "]") { json(it) }
        else -> value.toString()
    }
}
