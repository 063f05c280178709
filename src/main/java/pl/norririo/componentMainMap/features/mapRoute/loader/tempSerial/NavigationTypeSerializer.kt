/*
 * Serializes a NavigationType as a single string.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader.tempSerial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.navigationEngine.navigation.NavigationType

/** A navigation type as its string id. */
object NavigationTypeSerializer : KSerializer<NavigationType> {
    /**
     * Declared as a primitive string, so formats such as JSON write a bare string value.
     */
    override val descriptor = PrimitiveSerialDescriptor("NavigationType", PrimitiveKind.STRING)

    /**
     * Writes only value.type; reading passes that string back to the NavigationType constructor.
     */
    override fun serialize(encoder: Encoder, value: NavigationType) = encoder.encodeString(value.type)

    override fun deserialize(decoder: Decoder) = NavigationType(decoder.decodeString())
}
