package pl.norririo.library.searchLibrary.limit

/**
 * How many of one source's hits a search keeps.
 */
interface Limit {
    fun <T> apply(results: List<T>): List<T>
}

class NumberLimit private constructor(private val number: Int) : Limit {

    override fun <T> apply(results: List<T>): List<T> = results.take(number)

    companion object {
        fun of(number: Int): Limit = NumberLimit(number)
    }
}
