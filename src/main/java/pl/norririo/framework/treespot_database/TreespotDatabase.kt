package pl.norririo.framework.treespot_database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.library.sqlbuilder.SqlQuery

/**
 * The guide's SQLite database. The file is created from the settings' asset files the first time a
 * query runs (SQLiteOpenHelper.onCreate), and kept afterwards; a new settings version rebuilds it.
 * Statements in the assets end with ";" at the end of a line; lines starting with "--" are comments.
 */
class TreespotDatabase(
    private val context: Context,
    private val settings: AbstractDatabaseSettings
) : SQLiteOpenHelper(context, settings.name, null, settings.version) {

    override fun onCreate(db: SQLiteDatabase) {
        settings.assetFiles.forEach { asset ->
            context.assets.open(asset).bufferedReader().useLines { lines ->
                val statement = StringBuilder()
                lines.filterNot { it.trimStart().startsWith("--") }.forEach { line ->
                    statement.appendLine(line)
                    if (line.trimEnd().endsWith(";")) {
                        db.execSQL(statement.toString())
                        statement.clear()
                    }
                }
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null)
            .use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList() }
        tables.forEach { db.execSQL("DROP TABLE $it") }
        onCreate(db)
    }

    /**
     * Runs the query off the main thread and maps each row.
     */
    suspend fun <T> query(query: SqlQuery, map: (Cursor) -> T): List<T> =
        withContext(DispatcherProvider.IO) {
            readableDatabase.rawQuery(query.sql, query.args).use { cursor ->
                generateSequence { if (cursor.moveToNext()) map(cursor) else null }.toList()
            }
        }

    suspend fun <T> query(sql: String, vararg args: Any, map: (Cursor) -> T): List<T> =
        query(SqlQuery(sql, args.map { it.toString() }.toTypedArray()), map)
}

fun Cursor.int(column: String): Int? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let(::getInt)

fun Cursor.double(column: String): Double? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let(::getDouble)

fun Cursor.string(column: String): String? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let(::getString)
