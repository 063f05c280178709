package pl.norririo.framework.core.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import pl.norririo.library.latLngAlt.LatLng

/**
 * Starts the activity with the platform's fade as the default transition.
 */
fun Context.startWithDefaultAnimation(intent: Intent) {
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

/**
 * Starts Google Maps' turn-by-turn navigation to the point; without the Maps app, its web
 * directions open in the browser.
 */
fun Context.startGoogleMapNavigation(destination: LatLng) {
    val point = "${destination.latitude},${destination.longitude}"
    val navigation = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$point&mode=b"))
        .setPackage("com.google.android.apps.maps")
    try {
        startActivity(navigation)
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$point&travelmode=bicycling")))
    }
}
