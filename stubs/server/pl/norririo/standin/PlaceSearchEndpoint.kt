// Stand-in for the place search (GET location-finder/search?q=name&province=code): the places it
// knows whose name holds every word of the query, inside the province, best matches first.
package pl.norririo.standin

import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.text.Normalizer

class KnownPlace(val name: String, val description: String, val latitude: Double, val longitude: Double)

class PlaceSearchEndpoint(private val places: () -> List<KnownPlace>) : Endpoint {

    /** Province codes and their bounds: south, west, north, east. */
    private val provinces = mapOf("slaskie" to doubleArrayOf(49.39, 18.03, 51.10, 19.98))

    override fun answer(request: Request): Response {
        val words = normalize(request.query["q"].orEmpty()).split(' ').filter { it.isNotEmpty() }
        val bounds = request.query["province"]?.let { provinces[it] ?: return Response(400, """{"error":"unknown province"}""") }
        val found = if (words.isEmpty()) emptyList() else places()
            .filter { place -> normalize(place.name).let { name -> words.all { it in name } } }
            .filter { bounds == null || inBounds(it, bounds) }
            .sortedWith(compareBy({ !normalize(it.name).startsWith(words.first()) }, { it.name }))
            .take(MAX_RESULTS)
        return Response(200, buildJsonArray {
            found.forEach {
                add(buildJsonObject {
                    put("name", it.name)
                    put("description", it.description)
                    put("latitude", it.latitude)
                    put("longitude", it.longitude)
                })
            }
        }.toString())
    }

    private fun inBounds(place: KnownPlace, bounds: DoubleArray) =
        place.latitude in bounds[0]..bounds[2] && place.longitude in bounds[1]..bounds[3]

    private fun normalize(text: String) =
        Normalizer.normalize(text.lowercase().replace('ł', 'l'), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").trim()

    private companion object {
        const val MAX_RESULTS = 10
    }
}
