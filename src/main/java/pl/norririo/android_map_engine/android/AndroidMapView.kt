package pl.norririo.android_map_engine.android

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.android_map_engine.cloud.CloudContainer
import pl.norririo.map_engine.engine.MapEngine

/**
 * A map view of some renderer. It hands out its MapEngine once the renderer is ready and holds the
 * cloud layer over the map.
 */
abstract class AndroidMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var engine: MapEngine<Bitmap>? = null
    private val waiting = mutableListOf<(MapEngine<Bitmap>) -> Unit>()

    val cloudContainer: CloudContainer by lazy { CloudContainer(this) }

    /**
     * Runs the block now when the engine is ready, else as soon as it is (on the main thread).
     */
    fun postOnMap(block: (MapEngine<Bitmap>) -> Unit) {
        engine?.let(block) ?: waiting.add(block)
    }

    suspend fun waitForEngine(): MapEngine<Bitmap> =
        engine ?: suspendCancellableCoroutine { continuation -> postOnMap { continuation.resume(it) } }

    protected fun engineReady(engine: MapEngine<Bitmap>) {
        this.engine = engine
        val blocks = waiting.toList()
        waiting.clear()
        blocks.forEach { it(engine) }
    }
}
