package pl.norririo.treespot.commonQr.treespot

import androidx.appcompat.app.AppCompatActivity
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener

/**
 * An activity that scans guide codes and hands what they name to its listener.
 */
abstract class TreespotQrActivity : AppCompatActivity() {

    abstract val listener: TreespotQrListener

    fun openQrCodes() {
    }
}
