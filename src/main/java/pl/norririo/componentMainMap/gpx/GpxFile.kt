/*
 * Writes a GPX string to a file in the public Downloads folder and tells the media scanner about
 * it.
 */
package pl.norririo.componentMainMap.gpx

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import java.io.File

/** A GPX document named after its route, written to the device's Downloads. */
class GpxFile(private val name: String, private val content: String) {

    suspend fun saveInDownloads(context: Context): File = withContext(DispatcherProvider.IO) {
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // Characters other than letters, digits, spaces, underscores and hyphens become
        // underscores, e.g. "Hill/Lake: 2" becomes "Hill_Lake_ 2.gpx"; writeText replaces a file
        // already there.
        File(directory, name.replace(Regex("[^\\p{L}\\p{N} _-]"), "_") + ".gpx").apply {
            writeText(content)
            MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        }
    }
}
