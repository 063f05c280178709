/*
 * Scans QR codes through an external scanner app and routes what they contain to a listener
 * supplied by the subclass. openQrCodes asks for camera permission in the activity's lifecycle
 * scope and then starts the scanner. The scanner's result comes back to the registered callback,
 * which trims the text and hands it to onCodeRead. onCodeRead sends item codes to the matching
 * detail call, web addresses to openWebsite, and anything else to unknownCode.
 */
package pl.norririo.treespot.commonQr.treespot

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * An activity that scans guide codes and hands what they name to its listener: "tp:KIND/ID"
 * (article, trip, event, place), a web address, or any other code (route codes) as unknown.
 */
abstract class TreespotQrActivity : AppCompatActivity() {

    /**
     * Every code read and a refused permission are reported here. A cancelled scan reports
     * nothing.
     */
    abstract val listener: TreespotQrListener

    /** The scan runs in the device's scanner app, which returns the read text. */
    private val scanner = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val text = result.data?.getStringExtra(SCAN_RESULT)
        // A cancelled scan, or one that returns no text, ends here without any listener call.
        if (result.resultCode == RESULT_OK && text != null) onCodeRead(TreespotCode(text.trim()))
    }

    fun openQrCodes() {
        lifecycleScope.launch {
            if (CoroutinePermissions.getInstance().requestCamera()) {
                // SCAN_MODE restricts the scanner to QR codes.
                scanner.launch(Intent(SCAN).putExtra("SCAN_MODE", "QR_CODE_MODE"))
            } else {
                listener.noCameraPermission()
            }
        }
    }

    private fun onCodeRead(code: TreespotCode) {
        // matchEntire needs the whole code to match. For example, "tp:trip/12" gives kind trip and
        // id 12, while "tp:trip/12x" is not an item code.
        val item = ITEM_CODE.matchEntire(code.rawCode)
        if (item == null) {
            // A code that is not an item code is tried as an http or https address before falling
            // back to unknownCode.
            if (WEBSITE.matches(code.rawCode)) listener.openWebsite(Www(code.rawCode)) else listener.unknownCode(code)
            return
        }
        // The pattern allows at most nine digits, so the largest id, 999999999, fits in Int and
        // toInt cannot overflow.
        val id = ItemId(item.groupValues[2].toInt())
        // The pattern admits only four kinds, so the else branch is reached only for place.
        when (item.groupValues[1]) {
            "article" -> listener.openArticleDetail(id)
            "trip" -> listener.openTripDetail(id)
            "event" -> listener.openEventDetail(id)
            else -> listener.openPlaceDetail(id)
        }
    }

    private companion object {
        const val SCAN = "com.google.zxing.client.android.SCAN"
        const val SCAN_RESULT = "SCAN_RESULT"
        val ITEM_CODE = Regex("tp:(article|trip|event|place)/(\\d{1,9})")
        val WEBSITE = Regex("https?://\\S+")
    }
}
