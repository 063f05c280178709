// Stand-in for the servers the app calls (report API, prediction variables, route finder, place
// search, weather): one small HTTP server on 127.0.0.1 that does the work from its own data.
// It compiles with the tests and the start command, never into the app.
package pl.norririo.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One endpoint: answers the request with (status, content type, body). */
fun interface Endpoint {
    fun answer(request: Request): Response
}

class Request(val method: String, val path: String, val query: Map<String, String>, val body: ByteArray, val headers: Map<String, String>)

class Response(val status: Int, val body: ByteArray, val contentType: String = "application/json; charset=utf-8") {
    constructor(status: Int, text: String, contentType: String = "application/json; charset=utf-8") :
        this(status, text.toByteArray(), contentType)
}

class StandInServer(port: Int = 0) : AutoCloseable {

    /** Path prefixes (after the base URL) and their endpoints; each area adds its own line. */
    private val endpoints: Map<String, Endpoint> = mapOf(
        "route-finder/routes" to RouteFinderEndpoint { RouteSeed.network },
        "route-finder/predictionVariables" to PredictionVariablesEndpoint(),
        "location-finder/search" to PlaceSearchEndpoint { RouteSeed.places },
        "fixit/api/" to ReportApi(),
        "weather" to WeatherEndpoint(),
    )

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> handle(exchange) }
        start()
    }

    /** The base URL the app is pointed at, ending with a slash. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val request = Request(exchange.requestMethod, path, query, exchange.requestBody.readBytes(), headers)
        val response = endpoints.entries.firstOrNull { path.startsWith(it.key) }?.value
            ?.let { runCatching { it.answer(request) }.getOrElse { e -> Response(500, """{"error":"${e.message}"}""") } }
            ?: Response(404, """{"error":"not found"}""")
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        exchange.responseBody.use { it.write(response.body) }
    }

    override fun close() = server.stop(0)
}

/** The server that each start of the app in this JVM reaches: App reads the treespot.baseUrl property. */
object AppStandIn {
    val server = StandInServer().also { System.setProperty("treespot.baseUrl", it.baseUrl) }
}
