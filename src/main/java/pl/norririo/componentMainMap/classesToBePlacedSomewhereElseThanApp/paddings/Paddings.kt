package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

import android.view.WindowInsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Pixel paddings that a panel, or the system bars, take from the map.
 */
data class ExternalPaddings(val top: Int = 0, val start: Int = 0, val end: Int = 0, val bottom: Int = 0) {

    fun max(other: ExternalPaddings) =
        ExternalPaddings(maxOf(top, other.top), maxOf(start, other.start), maxOf(end, other.end), maxOf(bottom, other.bottom))

    operator fun plus(other: ExternalPaddings) =
        ExternalPaddings(top + other.top, start + other.start, end + other.end, bottom + other.bottom)

    companion object {
        @Suppress("DEPRECATION")
        fun from(insets: WindowInsets) = ExternalPaddings(
            top = insets.systemWindowInsetTop,
            start = insets.systemWindowInsetLeft,
            end = insets.systemWindowInsetRight,
            bottom = insets.systemWindowInsetBottom
        )
    }
}

@JvmInline
value class PaddingKey(val name: String)

interface MainMapPaddingsHolder {
    val paddings: PaddingsRepository
}

/**
 * Padding requests by key. Each key has a stacking level: requests of one level overlap (the
 * largest wins on each side), and each level sits on all lower ones (they add up).
 */
class PaddingsRepository(lifecycleScope: CoroutineScope, private val levels: Map<String, Int>) {

    private val requests = MutableStateFlow(mapOf<PaddingKey, ExternalPaddings>())

    fun requestAdditional(paddings: ExternalPaddings, key: PaddingKey) {
        requests.value = requests.value + (key to paddings)
    }

    fun release(key: PaddingKey) {
        requests.value = requests.value - key
    }

    /**
     * The paddings below the key's own level: where a panel of that key starts.
     */
    fun observeFor(key: PaddingKey): Flow<ExternalPaddings> =
        requests.map { stacked(it, below = level(key)) }.distinctUntilChanged()

    private fun level(key: PaddingKey) = levels[key.name] ?: error("Unknown padding key ${key.name}")

    private fun stacked(requests: Map<PaddingKey, ExternalPaddings>, below: Int) =
        requests.entries
            .filter { level(it.key) < below }
            .groupBy({ level(it.key) }, { it.value })
            .values
            .map { sameLevel -> sameLevel.reduce(ExternalPaddings::max) }
            .fold(ExternalPaddings(), ExternalPaddings::plus)
}
