/*
 * Reads durations as fractional hours.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * For example, 90 minutes gives 1.5.
 */
internal val Duration.inHours: Double get() = toDouble(DurationUnit.HOURS)
