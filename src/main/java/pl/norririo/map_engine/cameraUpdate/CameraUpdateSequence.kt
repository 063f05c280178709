package pl.norririo.map_engine.cameraUpdate

/**
 * Camera updates run one after another: each starts when the previous one has ended.
 */
class CameraUpdateSequence(vararg updates: CameraPositionUpdate) {
    val updates: List<CameraPositionUpdate> = updates.toList()
}
