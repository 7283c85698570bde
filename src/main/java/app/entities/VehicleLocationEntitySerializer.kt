/*
 * Encodes and decodes VehicleLocationEntity as two optional nullable elements, address as a string
 * and coordinate through CoordinateEntity's serializer. Decoding starts both at null, so a missing
 * key and an explicit null give the same result, and encoding skips a null value unless the format
 * asks for defaults.
 */
package app.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object VehicleLocationEntitySerializer : GeneratedSerializer<VehicleLocationEntity> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.VehicleLocationEntity",
      this, 2).apply {
    addElement("address", true)
    addElement("coordinate", true)
  }

  /**
   * Both slots wrap the element serializer in nullable so the descriptor reports that null is
   * allowed for each.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer().nullable,
      CoordinateEntity.serializer().nullable,
  )

  override fun deserialize(decoder: Decoder): VehicleLocationEntity {
    val desc = descriptor
    val input = decoder.beginStructure(desc)
    var bitMask0: Int = 0
    var local0: String? = null
    var local1: CoordinateEntity? = null
    var cursor0: Boolean = true
    while (cursor0) {
      val index = input.decodeElementIndex(desc)
      when (index) {
        0 -> {
          // The nullable decode accepts an explicit null in the input; a repeated address key
          // leaves the later value.
          local0 = input.decodeNullableSerializableElement(desc, 0, String.serializer(), local0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          local1 = input.decodeNullableSerializableElement(desc, 1, CoordinateEntity.serializer(), local1)
          bitMask0 = bitMask0 or 2
        }
        CompositeDecoder.DECODE_DONE -> cursor0 = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    return VehicleLocationEntity(
      address = local0,
      coordinate = local1,
    )
  }

  override fun serialize(encoder: Encoder, `value`: VehicleLocationEntity) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    // When the format encodes defaults, a null address is still written, as an explicit null,
    // through the nullable encode call.
    if (output.shouldEncodeElementDefault(desc, 0) || value.address != null) {
      val cached0 = String.serializer()
      val cached1 = value.address
      output.encodeNullableSerializableElement(desc, 0, cached0, cached1)
    }
    // Same rule for coordinate: a location with only an address set emits just the address key
    // under a format that omits defaults.
    if (output.shouldEncodeElementDefault(desc, 1) || value.coordinate != null) {
      val cached0 = CoordinateEntity.serializer()
      val cached1 = value.coordinate
      output.encodeNullableSerializableElement(desc, 1, cached0, cached1)
    }
    output.endStructure(desc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
