package pl.norririo.treespot.guideCommon.code

/**
 * A scanned code, as read.
 */
data class TreespotCode(val rawCode: String)
