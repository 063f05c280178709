package pl.norririo.library.architecture.event

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A queue of one-off UI events: each event is delivered once, to one collector.
 */
class EventChannel<T> {
    private val channel = Channel<T>(Channel.UNLIMITED)

    fun asFlow(): Flow<T> = channel.receiveAsFlow()

    suspend fun sendEvent(event: T) = channel.send(event)
}
