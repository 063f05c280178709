/*
 * Opens a guide item's url in whatever app handles an ACTION_VIEW intent.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A guide item's website.
 */
class Www(val url: String) {

    fun openInBrowser(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A non-Activity context has no task of its own to start into, so it needs NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
