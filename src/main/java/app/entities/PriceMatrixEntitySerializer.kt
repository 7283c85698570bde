/*
 * Encodes and decodes PriceMatrixEntity as two required elements, a list of items and a
 * last-period flag. The list uses the first entry of PriceMatrixEntity.serializers in both
 * directions, and decoding records seen elements in a bit mask so a missing one fails instead of
 * being filled.
 */
package app.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object PriceMatrixEntitySerializer : GeneratedSerializer<PriceMatrixEntity> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.PriceMatrixEntity",
      this, 2).apply {
    // Neither element is marked optional, which matches the missing-field check in deserialize and
    // the unconditional writes in serialize.
    addElement("items", false)
    addElement("isLastPeriodInfinite", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      PriceMatrixEntity.serializers[0],
      Boolean.serializer(),
  )

  override fun deserialize(decoder: Decoder): PriceMatrixEntity {
    val desc = descriptor
    val input = decoder.beginStructure(desc)
    val serializers = PriceMatrixEntity.serializers
    var bitMask0: Int = 0
    var local0: List<PriceMatrixItemEntity>? = null
    var local1: Boolean = false
    var cursor0: Boolean = true
    while (cursor0) {
      val index = input.decodeElementIndex(desc)
      when (index) {
        0 -> {
          // The previous list is passed back to the decoder, so a repeated items key is handed the
          // earlier value; bit value 1 records that items was seen.
          local0 = input.decodeSerializableElement(desc, 0, serializers[0], local0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          local1 = input.decodeBooleanElement(desc, 1)
          bitMask0 = bitMask0 or 2
        }
        CompositeDecoder.DECODE_DONE -> cursor0 = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // Both elements are required.
    if (3 != (3 and bitMask0)) throwMissingFieldException(bitMask0, 3, desc)
    // The !! cannot fail here because the mask check guarantees items was decoded.
    return PriceMatrixEntity(
      items = local0!!,
      isLastPeriodInfinite = local1,
    )
  }

  override fun serialize(encoder: Encoder, `value`: PriceMatrixEntity) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    val cached0 = PriceMatrixEntity.serializers[0]
    // Both elements are written every time, with no default check, since the descriptor marks
    // neither optional.
    output.encodeSerializableElement(desc, 0, cached0, value.items)
    output.encodeBooleanElement(desc, 1, value.isLastPeriodInfinite)
    output.endStructure(desc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
