/*
 * Estimates route statistics from distance, duration and fuel price with fixed linear formulas and
 * packages them as Predictions. The values are getters, so they are recomputed on each create
 * call.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration

class PredictionsFactory(
    private val fuelPriceZl: Float,
    private val duration: Duration,
    private val distance: Distance
) {

    /**
     * For 10 km this gives 1.8 kg, and with a fuel price of 6.5 the savings below come to 10 ×
     * 0.07 × 6.5 = 4.55.
     */
    private val carbonFootprintKg: Double
        get() = distance.inKilometers * 0.18

    private val fuelSavingsZl: Double
        get() = distance.inKilometers * 0.07 * fuelPriceZl

    private val burnedKcalPerHour: Double
        get() = duration.inHours * 500

    /**
     * For a 30 minute route: 0.5 × 500 = 250, and 250 / 365 ≈ 0.68 pieces.
     */
    private val burnedPizzaPieces: Double get() = burnedKcalPerHour / 365

    fun create() = Predictions(
        carbonFootprintKg = carbonFootprintKg,
        fuelSavingsZl = fuelSavingsZl,
        burnedKcalPerHour = burnedKcalPerHour,
        burnedPizzaPieces = burnedPizzaPieces
    )
}
