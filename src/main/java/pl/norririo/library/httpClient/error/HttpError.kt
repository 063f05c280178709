/*
 * Sorts a failed HTTP call into an error kind. mapCallError picks by exception type: Ktor's 4xx
 * and 5xx response exceptions keep their status code, IOException means no connection,
 * SerializationException means a body that could not be parsed, and anything else is Unknown. The
 * first matching branch wins.
 */
package pl.norririo.library.httpClient.error

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import kotlinx.serialization.SerializationException
import java.io.IOException

sealed class HttpError {
    data class Client(val code: Int, val cause: Throwable) : HttpError()
    data class Server(val code: Int, val cause: Throwable) : HttpError()
    data class NoConnection(val cause: Throwable) : HttpError()
    data class Parsing(val cause: Throwable) : HttpError()
    data class Unknown(val cause: Throwable) : HttpError()
}

fun Throwable.mapCallError(): HttpError = when (this) {
    is ClientRequestException -> HttpError.Client(response.status.value, this)
    is ServerResponseException -> HttpError.Server(response.status.value, this)
    is IOException -> HttpError.NoConnection(this)
    is SerializationException -> HttpError.Parsing(this)
    else -> HttpError.Unknown(this)
}
