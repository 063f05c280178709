package pl.norririo.treespot.guideCommon.modifier

/**
 * value is the trip's difficulty column and the filter spinner's index.
 */
enum class TripDifficulty(val value: Int) {
    EASY(1), MEDIUM(2), DIFFICULT(3), VERY_HARD(4);

    companion object {
        fun fromInt(value: Int): TripDifficulty = entries.first { it.value == value }
    }
}
