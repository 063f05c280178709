// Stand-in for the prediction variables (GET route-finder/predictionVariables): the figures behind
// the app's eco estimates, with the server's current fuel price.
package pl.norririo.standin

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PredictionVariablesEndpoint : Endpoint {

    override fun answer(request: Request) = Response(200, buildJsonObject {
        put("dieselEmissionPerKilometerInKilograms", 0.18)
        put("fuelPriceZl", FUEL_PRICE_ZL)
        put("avgFuelConsumptionLitresPerKm", 0.07)
        put("avgKcalBurningPerHour", 500.0)
        put("avgPizzaPieceKcal", 365.0)
    }.toString())

    companion object {
        const val FUEL_PRICE_ZL = 6.89
    }
}
