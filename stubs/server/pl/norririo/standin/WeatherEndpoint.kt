// Stand-in for the weather (GET weather?lat=..&lng=..): a plain climate model of the position and
// the day of the year (warmer nearer the equator and in the hemisphere's summer; wind and sky
// vary with the place).
package pl.norririo.standin

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.LocalDate
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sign

class WeatherEndpoint : Endpoint {

    override fun answer(request: Request): Response {
        val lat = request.query["lat"]?.toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
        val lng = request.query["lng"]?.toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
        if (lat == null || lng == null) return Response(400, """{"error":"lat and lng required"}""")
        val summer = cos(2 * PI * (LocalDate.now().dayOfYear - 196) / 365.0) * sign(lat)
        val temperature = 28 - 0.4 * abs(lat) + 0.25 * abs(lat) * summer
        val wind = 5 + abs(lat * 3 + lng * 7) % 25
        val sky = SKIES[((lat * 10).roundToInt() + (lng * 10).roundToInt()).mod(SKIES.size)]
        return Response(200, buildJsonObject {
            put("description", sky)
            put("temperatureC", (temperature * 10).roundToInt() / 10.0)
            put("windKmh", wind.roundToInt().toDouble())
        }.toString())
    }

    private companion object {
        val SKIES = listOf("Słonecznie", "Zachmurzenie umiarkowane", "Pochmurno", "Przelotny deszcz")
    }
}
