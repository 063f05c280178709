package pl.norririo.framework.core_database.configuration

/**
 * The guide's database: its file name and version, and the asset files (a schema and the seed
 * data, plain SQL) it is built from on first use. A higher version rebuilds it from the assets.
 */
abstract class AbstractDatabaseSettings {
    abstract val name: String
    abstract val version: Int
    abstract val assetFiles: List<String>
}
