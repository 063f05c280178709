/*
 * Callbacks for a scan's outcome: one per destination, plus one for missing camera permission and
 * one for an unrecognised code.
 */
package pl.norririo.treespot.guideCommon.qr

import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * What a scanned code opens.
 */
interface TreespotQrListener {
    fun noCameraPermission()
    fun openArticleDetail(itemId: ItemId)
    fun openTripDetail(itemId: ItemId)
    fun openEventDetail(itemId: ItemId)
    fun openPlaceDetail(itemId: ItemId)
    fun openWebsite(www: Www)
    fun unknownCode(code: TreespotCode)
}
