package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import java.net.URL

/**
 * An image from the app's resources, a URL or a file.
 */
sealed class Photo {
    data class Resource(@DrawableRes val resId: Int) : Photo()
    data class Url(val url: String) : Photo()
    data class File(val file: java.io.File) : Photo()

    fun load(context: Context) = PhotoLoad(this, context.applicationContext)

    fun load(view: View) = load(view.context)

    /**
     * The image as a bitmap, or null when it can't be read. Blocks: a URL is downloaded here.
     */
    fun get(context: Context): Bitmap? = runCatching {
        when (this) {
            is Resource -> ContextCompat.getDrawable(context, resId)?.toBitmap()
            is Url -> URL(url).openStream().use(BitmapFactory::decodeStream)
            is File -> BitmapFactory.decodeFile(file.path)
        }
    }.getOrNull()
}

/**
 * Puts a photo into an ImageView: a resource at once, a URL or a file when it has been read off
 * the main thread (unless the view was given another photo meanwhile), showing the app's placeholder
 * until then, so an unreadable image leaves the placeholder.
 */
class PhotoLoad(private val photo: Photo, private val context: Context) {

    fun loadInto(imageView: ImageView) {
        imageView.tag = photo
        if (photo is Photo.Resource) return imageView.setImageResource(photo.resId)
        imageView.setImageResource(TreespotApplication.applicationSettings.placeHolderDrawable)
        MainScope().launch(DispatcherProvider.main) {
            val bitmap = withContext(DispatcherProvider.IO) { photo.get(context) }
            if (bitmap != null && imageView.tag == photo) imageView.setImageBitmap(bitmap)
        }
    }
}
