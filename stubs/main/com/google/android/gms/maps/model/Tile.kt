// Stand-in for Google Maps' tile classes (com.google.android.gms.maps): the renderer can't run here
// without Play services, so stubs/ carries the called members of its classes. The stand-in map
// asks the provider for tiles on a background thread, as the real one does, and draws them.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class Tile(@JvmField val width: Int, @JvmField val height: Int, @JvmField val data: ByteArray?)

interface TileProvider {
    /**
     * Called off the main thread; null means the tile can't be had.
     */
    fun getTile(x: Int, y: Int, zoom: Int): Tile?
}

class TileOverlayOptions {
    internal var provider: TileProvider? = null

    fun tileProvider(tileProvider: TileProvider) = apply { provider = tileProvider }
}

class TileOverlay internal constructor(
    private val provider: TileProvider,
    private val onLoaded: () -> Unit,
    private val onRemove: (TileOverlay) -> Unit,
) {
    private val tiles = ConcurrentHashMap<String, Any>()

    /**
     * The decoded tile once loaded, else null (the first ask starts the load).
     */
    internal fun bitmap(x: Int, y: Int, zoom: Int): Bitmap? {
        val key = "$zoom/$x/$y"
        val cached = tiles.putIfAbsent(key, LOADING)
        if (cached == null) loader.execute {
            val data = runCatching { provider.getTile(x, y, zoom)?.data }.getOrNull()
            tiles[key] = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: MISSING
            onLoaded()
        }
        return cached as? Bitmap
    }

    fun remove() = onRemove(this)

    private companion object {
        val LOADING = Any()
        val MISSING = Any()
        val loader = Executors.newSingleThreadExecutor { Thread(it, "tiles").apply { isDaemon = true } }
    }
}
