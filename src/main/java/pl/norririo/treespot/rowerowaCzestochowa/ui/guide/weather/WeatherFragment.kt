/*
 * Shows a short weather report for the coordinates in the arguments, fetched from the app server's
 * weather endpoint with the injected Ktor client. The view is a single TextView built in code;
 * onViewCreated either sets a no-position notice at once or launches the request and then replaces
 * the text with the formatted answer or an error message.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.koin.android.ext.android.inject
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.coretreespotbridge.extensions.getLatLng
import pl.norririo.treespot.rowerowaCzestochowa.R

/** The weather the server gives for the position argument, or a notice when there is none. */
class WeatherFragment : Fragment() {
    private val client: HttpClient by inject()

    @Serializable
    class WeatherDTO(val description: String, val temperatureC: Double, val windKmh: Double)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            id = R.id.weather_text
            textSize = 18f
            setPadding(dip(16), dip(16), dip(16), dip(16))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = view as TextView
        // Without a position no request is made; returning setText's Unit result ends the method.
        val position = arguments?.getLatLng() ?: return text.setText(R.string.weather_no_position)
        viewLifecycleOwner.lifecycleScope.launch {
            text.text = runCatching {
                client.get(TreespotApplication.baseUrl + "weather") {
                    // A non-2xx status now throws, so it lands in fold's failure branch instead of
                    // being decoded.
                    expectSuccess = true
                    // Sent as query parameters, e.g. lat=1.5&lng=2.25 appended to the weather URL.
                    parameter("lat", position.latitude)
                    parameter("lng", position.longitude)
                }.body<WeatherDTO>()
            }.fold(
                { getString(R.string.weather_answer, it.description, it.temperatureC, it.windKmh) },
                { getString(R.string.error_occurred) }
            )
        }
    }
}
