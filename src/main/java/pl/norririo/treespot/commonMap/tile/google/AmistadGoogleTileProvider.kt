package pl.norririo.treespot.commonMap.tile.google

import android.content.Context
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Raster tiles of the Amistad map: the URL template's {z}, {x} and {y} are filled in; a
 * downloaded tile is kept in the cache directory [directory] and read from there afterwards.
 */
class AmistadGoogleTileProvider(
    context: Context,
    directory: String,
    private val amistadUrl: String,
) : TileProvider {
    private val root = File(context.cacheDir, directory)

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val file = File(root, "$zoom/$x/$y.png")
        val bytes = if (file.exists()) file.readBytes() else download(x, y, zoom)?.also {
            file.parentFile?.mkdirs()
            file.writeBytes(it)
        }
        return bytes?.let { Tile(TILE_SIZE, TILE_SIZE, it) }
    }

    private fun download(x: Int, y: Int, zoom: Int): ByteArray? = runCatching {
        val url = amistadUrl.replace("{z}", "$zoom").replace("{x}", "$x").replace("{y}", "$y")
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        try {
            if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.use { it.readBytes() } else null
        } finally {
            connection.disconnect()
        }
    }.getOrNull()

    private companion object {
        const val TILE_SIZE = 256
        const val TIMEOUT_MS = 10_000
    }
}
