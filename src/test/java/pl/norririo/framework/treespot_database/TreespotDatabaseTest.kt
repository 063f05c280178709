/*
 * Checks that the database file is created lazily. Constructing TreespotDatabase leaves no file,
 * and the first query builds it from the assets with five trips. A second instance then reads the
 * existing file and gets the same count.
 */
package pl.norririo.framework.treespot_database

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings

@RunWith(RobolectricTestRunner::class)
class TreespotDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Counts the rows of type TRIP with a bound parameter; single() requires the query to return
     * exactly one row.
     */
    private fun countItems(database: TreespotDatabase) =
        runBlocking { database.query("SELECT COUNT(*) FROM item WHERE type = ?", "TRIP") { it.getInt(0) }.single() }

    @Test
    fun theDatabaseIsBuiltFromTheAssetsOnFirstQueryAndKeptAfterwards() {
        val database = TreespotDatabase(context, DatabaseSettings)
        assertFalse(context.getDatabasePath(DatabaseSettings.name).exists())

        assertEquals(5, countItems(database))
        // Closes the first instance before the second one opens the same file.
        database.close()

        // A second opening finds the file and loads nothing again.
        assertEquals(5, countItems(TreespotDatabase(context, DatabaseSettings)))
    }
}
