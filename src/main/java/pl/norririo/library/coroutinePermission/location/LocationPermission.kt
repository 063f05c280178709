package pl.norririo.library.coroutinePermission.location

/** The location access the user has granted. */
enum class LocationPermission { NONE, COARSE, FINE }
