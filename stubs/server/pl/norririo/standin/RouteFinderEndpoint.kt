// Stand-in for the route-finder service (GET route-finder/routes?types=a,b&points=lat,lng;lat,lng&instructions=true):
// routes over the shipped trail network for each known navigation type.
package pl.norririo.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class RouteFinderEndpoint(private val network: () -> TrailNetwork) : Endpoint {

    override fun answer(request: Request): Response {
        val profiles = request.query["types"].orEmpty().split(',').mapNotNull { id -> RoutingProfile.entries.find { it.id == id } }
        val points = request.query["points"].orEmpty().split(';').filter { it.isNotBlank() }.map { point ->
            point.split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 }?.toDoubleArray()
                ?: return error(400, "Niepoprawny punkt: $point")
        }
        if (profiles.isEmpty() || points.size < 2) return error(400, "Potrzebny typ nawigacji i co najmniej dwa punkty")
        val withInstructions = request.query["instructions"] == "true"
        val routes = try {
            profiles.map { it to network().route(it, points) }
        } catch (e: RoutingException) {
            return error(422, e.message.orEmpty())
        }
        return Response(200, buildJsonObject {
            putJsonArray("routes") {
                routes.forEach { (profile, route) ->
                    add(buildJsonObject {
                        put("type", profile.id)
                        put("distance", route.distance)
                        put("duration", route.duration)
                        put("ascend", route.ascend)
                        put("descend", route.descend)
                        put("trace", JsonArray(route.points.map { p -> buildJsonArray { p.forEach { add(JsonPrimitive(it)) } } }))
                        putJsonArray("instructions") {
                            if (withInstructions) route.instructions.forEach {
                                add(buildJsonObject {
                                    put("lat", it.point[0])
                                    put("lng", it.point[1])
                                    put("direction", it.direction)
                                    put("distance", it.distance)
                                })
                            }
                        }
                    })
                }
            }
        }.toString())
    }

    private fun error(status: Int, message: String) =
        Response(status, buildJsonObject { put("error", message) }.toString())
}
