/*
 * A speed in km/h, kept as a typed Double.
 */
package pl.norririo.library.navigationRouterLibrary.speed

@JvmInline
value class KilometerPerHour(val value: Double)
