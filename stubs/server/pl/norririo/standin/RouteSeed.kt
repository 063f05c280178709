// Stand-in data for the route finder and the place search: the trail network and the places of the
// guide's seed (src/main/assets/database/seed.sql, the file the app loads into its database).
package pl.norririo.standin

import java.io.File

object RouteSeed {

    private val tables: Map<String, List<Map<String, String?>>> by lazy {
        parse(File("src/main/assets/database/seed.sql").readText())
    }

    private fun rows(table: String) = tables[table].orEmpty()

    /**
     * The segments' polylines. A segment's surface follows the easiest trip over it (difficulty 1
     * asphalt, 2 gravel, 3 and up dirt); a segment no trip uses counts as gravel.
     */
    val network: TrailNetwork by lazy {
        val difficulty = rows("item").filter { it["type"] == "TRIP" }.associate { it["id"] to it["difficulty"]?.toInt() }
        val easiest = rows("trip_segment").groupBy({ it["segment_id"] }, { difficulty[it["trip_id"]] })
            .mapValues { (_, values) -> values.filterNotNull().minOrNull() }
        TrailNetwork(rows("segment_point").groupBy { it["segment_id"] }.map { (segment, points) ->
            val surface = when (easiest[segment]) {
                1 -> "asphalt"
                null, 2 -> "gravel"
                else -> "dirt"
            }
            Trail(surface, points.sortedBy { it["seq"]!!.toInt() }.map { point ->
                doubleArrayOf(point["lat"]!!.toDouble(), point["lng"]!!.toDouble(), point["alt"]!!.toDouble())
            })
        })
    }

    /** The guide's places that have a position, with their address. */
    val places: List<KnownPlace> by lazy {
        rows("item").filter { it["type"] == "PLACE" && it["lat"] != null && it["lng"] != null }.map {
            KnownPlace(it["name"]!!, it["address"].orEmpty(), it["lat"]!!.toDouble(), it["lng"]!!.toDouble())
        }
    }

    /** The rows of each table in the INSERT statements of the SQL text (column name to value; NULL is null). */
    private fun parse(sql: String): Map<String, List<Map<String, String?>>> {
        val statements = mutableListOf<String>()
        val current = StringBuilder()
        var quoted = false
        sql.lines().filterNot { it.trimStart().startsWith("--") }.joinToString("\n").forEach { c ->
            if (c == '\'') quoted = !quoted
            if (c == ';' && !quoted) statements += current.toString().also { current.clear() } else current.append(c)
        }
        val insert = Regex("""^\s*INSERT INTO (\w+)\s*\(([^)]*)\)\s*VALUES\s*(.*)$""", RegexOption.DOT_MATCHES_ALL)
        val result = mutableMapOf<String, MutableList<Map<String, String?>>>()
        statements.mapNotNull { insert.find(it) }.forEach { match ->
            val (table, columnList, values) = match.destructured
            val columns = columnList.split(',').map { it.trim() }
            result.getOrPut(table) { mutableListOf() } += tuples(values).map { columns.zip(it).toMap() }
        }
        return result
    }

    private fun tuples(values: String): List<List<String?>> {
        val rows = mutableListOf<List<String?>>()
        var row = mutableListOf<String?>()
        val token = StringBuilder()
        var inString = false
        var wasString = false
        fun take(): String? {
            val value = token.toString().takeIf { wasString || it != "NULL" }
            token.clear()
            wasString = false
            return value
        }
        var i = 0
        while (i < values.length) {
            val c = values[i]
            when {
                inString && c == '\'' && values.getOrNull(i + 1) == '\'' -> token.append(c).also { i++ }
                inString && c == '\'' -> inString = false
                inString -> token.append(c)
                c == '\'' -> inString = true.also { wasString = true }
                c == '(' -> row = mutableListOf()
                c == ',' && token.isNotEmpty() || c == ',' && wasString -> row += take()
                c == ')' -> rows += (row + take())
                !c.isWhitespace() && c != ',' -> token.append(c)
            }
            i++
        }
        return rows
    }
}
