package pl.norririo.framework.core.id

/**
 * The identifier of a guide item: its raw numeric id in the guide's database.
 */
interface Id {
    val rawValue: Int
}
