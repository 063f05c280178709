package pl.norririo.library.sqlbuilder

/**
 * A statement with "?" placeholders and the values bound to them, in order.
 */
class SqlQuery(val sql: String, val args: Array<String>) {
    override fun toString() = "$sql ${args.toList()}"
}
