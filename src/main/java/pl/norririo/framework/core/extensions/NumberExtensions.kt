/*
 * Rounds doubles to a given number of decimals.
 */
package pl.norririo.framework.core.extensions

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Half up: 1.25.round(1) gives 1.3.
 */
fun Double.round(decimals: Int): Double = BigDecimal(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()
