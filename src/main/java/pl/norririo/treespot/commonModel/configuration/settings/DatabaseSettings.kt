package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings

/**
 * The guide's content database, built from the schema and seed in the app's assets.
 */
object DatabaseSettings : AbstractDatabaseSettings() {
    override val name = "guide.db"
    override val version = 1
    override val assetFiles = listOf("database/schema.sql", "database/seed.sql")
}
