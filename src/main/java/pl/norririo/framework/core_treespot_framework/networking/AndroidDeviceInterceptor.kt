/*
 * Stamps outgoing Ktor requests with the app version, OS release, device make and model, and
 * locale as headers.
 */
package pl.norririo.framework.core_treespot_framework.networking

import android.content.Context
import android.os.Build
import io.ktor.http.HttpMessageBuilder
import io.ktor.client.request.header
import java.util.Locale

/**
 * Adds the device's data to every request.
 */
class AndroidDeviceInterceptor(private val context: Context) {
    fun intercept(builder: HttpMessageBuilder) {
        // A null versionName is sent as an empty header value.
        builder.header("X-App-Version", context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
        builder.header("X-Os", "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})")
        builder.header("X-Device", "${Build.MANUFACTURER} ${Build.MODEL}")
        // The default locale as a BCP 47 tag, e.g. pl-PL.
        builder.header("Accept-Language", Locale.getDefault().toLanguageTag())
    }
}
