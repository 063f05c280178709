package pl.norririo.library.bikeRoutingSdk.attributes

import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Eco estimates of riding instead of driving: 0.18 kg CO2 and 0.07 l of fuel per km, 500 kcal an
 * hour, 365 kcal a piece of pizza.
 */
class PredictionsFactory(
    private val duration: Duration,
    private val distance: Distance,
    private val fuelPriceZl: Double = 6.5
) {
    fun create(): Predictions {
        val km = distance.inMeters / 1000
        val kcal = duration.toDouble(DurationUnit.HOURS) * 500
        return Predictions(
            carbonFootprintKg = km * 0.18,
            fuelSavingsZl = km * 0.07 * fuelPriceZl,
            burnedKcalPerHour = kcal,
            burnedPizzaPieces = kcal / 365
        )
    }
}
