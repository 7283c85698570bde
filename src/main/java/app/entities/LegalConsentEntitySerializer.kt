/*
 * Reads and writes LegalConsentEntity as a structure of two required enum elements, enforcement at
 * index 0 and type at index 1. All three methods take their enum serializers from
 * LegalConsentEntity.hexOutputChar, so that array's order must match the descriptor's.
 * Deserializing collects the elements and a bit mask, then leaves the missing-element check to the
 * entity's internal constructor.
 */
package app.entities

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object LegalConsentEntitySerializer : GeneratedSerializer<LegalConsentEntity> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.LegalConsentEntity",
        this, 2)
        .apply {
          // false marks both elements as required, so input that omits either one ends in a
          // missing-field error when the entity is built.
          addElement("enforcement", false)
          addElement("type", false)
        }

  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = LegalConsentEntity.hexOutputChar
    return arrayOf(serializers[0], serializers[1])
  }

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): LegalConsentEntity {
    val input = decoder.beginStructure(descriptor)
    val serializers = LegalConsentEntity.hexOutputChar
    var seen = 0
    var enforcement: ConsentEnforcementEntity? = null
    var type: LegalConsentTypeEntity? = null
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        -1 -> break@loop
        0 -> {
          // The array is typed KSerializer<out Enum<*>>, so this cast is unchecked and relies on
          // index 0 holding the ConsentEnforcementEntity serializer. The current value is handed
          // to the decoder as the previous value.
          enforcement = input.decodeSerializableElement(descriptor, 0,
              serializers[0] as DeserializationStrategy<ConsentEnforcementEntity>, enforcement)
          seen = seen or 0x1
        }
        1 -> {
          type = input.decodeSerializableElement(descriptor, 1,
              serializers[1] as DeserializationStrategy<LegalConsentTypeEntity>, type)
          seen = seen or 0x2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    return LegalConsentEntity(seen, enforcement, type)
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: LegalConsentEntity) {
    val output = encoder.beginStructure(descriptor)
    val serializers = LegalConsentEntity.hexOutputChar
    // Both elements are written every time, with no shouldEncodeElementDefault check, because
    // neither element is optional.
    output.encodeSerializableElement(descriptor, 0,
        serializers[0] as SerializationStrategy<ConsentEnforcementEntity>, value.enforcement)
    output.encodeSerializableElement(descriptor, 1,
        serializers[1] as SerializationStrategy<LegalConsentTypeEntity>, value.type)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
