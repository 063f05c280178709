/*
 * Serializable shape of the prediction variables response, which LoadAttributesService decodes and
 * then reads only for the fuel price.
 */
package pl.norririo.treespot.rowerowaCzestochowa.service.attributes

import kotlinx.serialization.Serializable

@Serializable
internal data class PredictionVariablesDTO(
    val dieselEmissionPerKilometerInKilograms: Double,
    val fuelPriceZl: Double,
    val avgFuelConsumptionLitresPerKm: Double,
    val avgKcalBurningPerHour: Double,
    val avgPizzaPieceKcal: Double,
)
