package pl.norririo.treespot.mapServices.locationFinder

/**
 * A voivodeship that limits a place search, by the code the location finder knows it under.
 */
enum class Province(val code: String) {
    Slaskie("slaskie")
}
