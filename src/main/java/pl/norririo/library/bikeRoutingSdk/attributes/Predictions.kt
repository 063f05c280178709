/*
 * Serializable holder of a ride's eco estimates, built by PredictionsFactory.
 */
package pl.norririo.library.bikeRoutingSdk.attributes

import kotlinx.serialization.Serializable

@Serializable
data class Predictions(
    val carbonFootprintKg: Double,
    val fuelSavingsZl: Double,
    val burnedKcalPerHour: Double,
    val burnedPizzaPieces: Double
)
