package pl.norririo.library.sqlbuilder.filter

/**
 * WHERE conditions whose values go into bound parameters: enums are bound by name, booleans as
 * 1 or 0, anything else as its string form.
 */
class Options {

    sealed class FilterOption(val sql: String, values: List<Any>) {
        val args: List<String> = values.map(::toArg)

        class EQ(column: String, value: Any) : FilterOption("$column = ?", listOf(value))

        /** An empty list matches nothing. */
        class IN(column: String, values: List<Any>) : FilterOption(
            if (values.isEmpty()) "0" else "$column IN (${values.joinToString(",") { "?" }})",
            values
        )

        /** Inclusive bounds; a null bound is open. */
        class BETWEEN(column: String, from: Number?, to: Number?) : FilterOption(
            listOfNotNull(from?.let { "$column >= ?" }, to?.let { "$column <= ?" })
                .ifEmpty { listOf("1") }.joinToString(" AND "),
            listOfNotNull(from, to)
        )

        class NOT_NULL(column: String) : FilterOption("$column IS NOT NULL", emptyList())

        /** column IN (select), the select taking values as "?" placeholders. */
        class IN_SELECT(column: String, select: String, values: List<Any>) :
            FilterOption("$column IN ($select)", values)
    }

    companion object {
        private fun toArg(value: Any): String = when (value) {
            is Enum<*> -> value.name
            is Boolean -> if (value) "1" else "0"
            else -> value.toString()
        }
    }
}
