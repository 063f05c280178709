package pl.norririo.library.kotlinUtils.id

import kotlin.random.Random

/**
 * A random 128-bit id as 32 hex digits.
 */
fun Random.id(): String = nextBytes(16).joinToString("") { "%02x".format(it) }
