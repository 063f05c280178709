package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import pl.norririo.componentMainMap.R
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.HttpError

class ErrorButton(val clickAction: () -> Unit)

/**
 * The texts of an error dialog, with an optional retry button.
 */
class ErrorData(val header: Text, val message: Text, val errorButton: ErrorButton? = null) {
    companion object {
        fun from(httpError: HttpError, errorButton: ErrorButton? = null) = ErrorData(
            header = Text.Resource(
                when (httpError) {
                    is HttpError.NoConnection -> R.string.error_no_connection
                    is HttpError.Server -> R.string.error_server
                    else -> R.string.error_occurred
                }
            ),
            message = Text.Resource(R.string.error_try_again_later),
            errorButton = errorButton
        )

        fun unknown() = ErrorData(Text.Resource(R.string.error_occurred), Text.Resource(R.string.error_try_again_later))
    }
}

class ErrorDialog {
    fun show(context: Context, errorData: ErrorData) {
        AlertDialog.Builder(context)
            .setTitle(errorData.header.get(context))
            .setMessage(errorData.message.get(context))
            .setNegativeButton(android.R.string.ok, null)
            .apply {
                errorData.errorButton?.let { button ->
                    setPositiveButton(R.string.try_again) { _, _ -> button.clickAction() }
                }
            }
            .show()
    }
}
