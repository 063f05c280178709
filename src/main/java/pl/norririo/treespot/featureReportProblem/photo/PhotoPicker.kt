/*
 * Gets a photo for a report from the camera or the gallery in two steps. First, openGallery or
 * openCameraForImage starts the system activity from a fragment under its own request code. Then
 * the caller forwards the activity result to handleActivityResult. That method uses the request
 * code to tell the source, writes the image into a new file in the cache directory, and reports
 * the outcome through exactly one PhotoCallbacks method.
 */
package pl.norririo.treespot.featureReportProblem.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File

enum class PhotoPickerType { CAMERA, GALLERY }

interface PhotoCallbacks {
    /**
     * Called here with a list of exactly one file.
     */
    fun onMediaFilesPicked(pickerType: PhotoPickerType, imageFiles: List<File>)
    fun onCanceled()
    fun onImagePickerError(error: Throwable)
}

/** Takes a photo with the camera or picks one from the gallery; the result comes as a file. */
interface PhotoPicker {
    fun openGallery(fragment: Fragment)
    fun openCameraForImage(fragment: Fragment)
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: PhotoCallbacks)
}

/**
 * The picker on the system's intents: the camera app's picture (the bitmap it returns) or the
 * gallery's image, copied into a file in the app's cache.
 */
@Suppress("DEPRECATION")
class EasyImagePhotoPicker(private val context: Context) : PhotoPicker {

    override fun openGallery(fragment: Fragment) =
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_REQUEST)

    override fun openCameraForImage(fragment: Fragment) =
        fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST)

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: PhotoCallbacks) {
        // A result with any other request code is returned from without calling any callback, so
        // results meant for other parts of the fragment pass through untouched.
        val type = when (requestCode) {
            CAMERA_REQUEST -> PhotoPickerType.CAMERA
            GALLERY_REQUEST -> PhotoPickerType.GALLERY
            else -> return
        }
        // Every result other than RESULT_OK counts as a cancel, for either source.
        if (resultCode != Activity.RESULT_OK) return callbacks.onCanceled()
        runCatching {
            // Each result gets a new file with a unique name; nothing here deletes these files
            // later.
            val file = File.createTempFile("report", ".jpg", context.cacheDir)
            if (type == PhotoPickerType.CAMERA) {
                // Without EXTRA_OUTPUT, the camera app returns only a small bitmap under the
                // "data" extra. A missing intent, extras or bitmap throws here, and runCatching
                // turns that into onImagePickerError.
                val bitmap = data!!.extras!!.get("data") as Bitmap
                // Re-encodes the bitmap as JPEG at quality 90.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } else {
                // Copies the picked content byte for byte; the .jpg suffix does not convert other
                // image formats. Both streams are closed by the nested use blocks, and a stream
                // that cannot be opened reaches onImagePickerError.
                activity.contentResolver.openInputStream(data!!.data!!)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            file
        }.onSuccess { callbacks.onMediaFilesPicked(type, listOf(it)) }
            .onFailure { callbacks.onImagePickerError(it) }
    }

    /**
     * Two distinct codes, so handleActivityResult can tell the camera from the gallery. They must
     * differ from any other request code the same fragment uses.
     */
    private companion object {
        const val CAMERA_REQUEST = 7401
        const val GALLERY_REQUEST = 7402
    }
}
