/*
 * Holds the HUD's default camera sequence, where null means none.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.map_engine.cameraUpdate.CameraUpdateSequence

data class MainMapHudState(
    val defaultCameraUpdateSequence: CameraUpdateSequence? = null
)
