/*
 * Encodes and decodes WorkingHoursEntity with both instants written as ISO-8601 strings through
 * InstantIso8601Serializer. The descriptor marks both elements optional, so decoding fills any
 * missing one with null even though the entity's constructor has no defaults, and encoding skips a
 * null instant unless the format asks for defaults.
 */
package app.entities

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object WorkingHoursEntitySerializer : GeneratedSerializer<WorkingHoursEntity> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.SystemEntity.WorkingHoursEntity",
      this, 2).apply {
    addElement("startTime", true)
    addElement("endTime", true)
  }

  /**
   * One serializer instance serves both slots, each wrapped in nullable so the descriptor allows
   * null for the start and the end.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val cached0 = InstantIso8601Serializer
    return arrayOf(
        cached0.nullable,
        cached0.nullable,
    )
  }

  override fun deserialize(decoder: Decoder): WorkingHoursEntity {
    val desc = descriptor
    val input = decoder.beginStructure(desc)
    var bitMask0: Int = 0
    var local0: Instant? = null
    var local1: Instant? = null
    var cursor0: Boolean = true
    while (cursor0) {
      val index = input.decodeElementIndex(desc)
      when (index) {
        0 -> {
          // Accepts a value or an explicit null; a key omitted from the input stays null.
          local0 = input.decodeNullableSerializableElement(desc, 0, InstantIso8601Serializer, local0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          local1 = input.decodeNullableSerializableElement(desc, 1, InstantIso8601Serializer, local1)
          bitMask0 = bitMask0 or 2
        }
        CompositeDecoder.DECODE_DONE -> cursor0 = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // Both arguments are always passed here, so the entity's lack of defaults never matters to
    // decoding.
    return WorkingHoursEntity(
      startTime = local0,
      endTime = local1,
    )
  }

  override fun serialize(encoder: Encoder, `value`: WorkingHoursEntity) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    // For example, hours with only startTime set emit just startTime unless defaults are
    // requested, in which case endTime is written as an explicit null.
    if (output.shouldEncodeElementDefault(desc, 0) || value.startTime != null) {
      val cached0 = InstantIso8601Serializer
      val cached1 = value.startTime
      output.encodeNullableSerializableElement(desc, 0, cached0, cached1)
    }
    if (output.shouldEncodeElementDefault(desc, 1) || value.endTime != null) {
      val cached0 = InstantIso8601Serializer
      val cached1 = value.endTime
      output.encodeNullableSerializableElement(desc, 1, cached0, cached1)
    }
    output.endStructure(desc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
