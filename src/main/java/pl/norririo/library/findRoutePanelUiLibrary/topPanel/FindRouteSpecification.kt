/*
 * Describes a route request as ordered points that kotlinx.serialization can encode. LatLng and
 * Text are written through custom serializers, which map them to and from private surrogate
 * classes.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLng

/**
 * The ordered points (start, stops, destination) a route is requested for.
 */
@Serializable
data class FindRouteSpecification(val points: List<FindRoutePoint>)

/**
 * Pairs a point's coordinates with the text to show for it.
 */
@Serializable
data class FindRoutePoint(
    @Serializable(with = LatLngSerializer::class) val position: LatLng,
    @Serializable(with = TextSerializer::class) val text: Text
)

/**
 * Encodes a LatLng as an object with latitude and longitude. The descriptor is the surrogate's, so
 * formats see exactly that shape.
 */
internal object LatLngSerializer : KSerializer<LatLng> {
    @Serializable
    private class Surrogate(val latitude: Double, val longitude: Double)

    override val descriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: LatLng) =
        encoder.encodeSerializableValue(Surrogate.serializer(), Surrogate(value.latitude, value.longitude))

    override fun deserialize(decoder: Decoder) =
        decoder.decodeSerializableValue(Surrogate.serializer()).let { LatLng(it.latitude, it.longitude) }
}

internal object TextSerializer : KSerializer<Text> {
    /**
     * Exactly one field is filled when encoding: value for a literal, resId for a resource.
     */
    @Serializable
    private class Surrogate(val value: String? = null, val resId: Int? = null)

    override val descriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Text) = encoder.encodeSerializableValue(
        Surrogate.serializer(),
        when (value) {
            is Text.String -> Surrogate(value = value.value)
            is Text.Resource -> Surrogate(resId = value.resId)
        }
    )

    /**
     * resId wins when present, and with neither field the result is an empty literal. For example,
     * resId 5 decodes to Resource(5) and value "Home" to String("Home"). A stored resId is only
     * meaningful in the same app build, since resource ids are assigned at build time.
     */
    override fun deserialize(decoder: Decoder): Text =
        decoder.decodeSerializableValue(Surrogate.serializer()).let { it.resId?.let(Text::Resource) ?: Text.String(it.value.orEmpty()) }
}
