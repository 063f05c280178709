/*
 * Stores a slug in a Bundle and shares guide item links.
 */
package pl.norririo.framework.guide.extensions

import android.content.Context
import android.content.Intent
import android.os.Bundle

private const val SLUG = "slug"

fun Bundle.putSlug(slug: String) = putString(SLUG, slug)

/**
 * Null when no slug was put under the same key.
 */
fun Bundle.getSlug(): String? = getString(SLUG)

/**
 * Opens the share sheet with the guide item's link.
 */
fun Context.shareItem(id: Int) {
    // The text is baseUrl followed by item/ and the id, e.g. item/42 after the base URL's slash.
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "${pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication.baseUrl}item/$id")
    startActivity(Intent.createChooser(send, null))
}
