/*
 * Encodes and decodes one PriceMatrixItemEntity as four required elements: a type, a price per
 * period, a period count and a period duration. The type uses the first entry of
 * PriceMatrixItemEntity.serializers and the duration uses the library's Duration serializer.
 * Decoding records each element in a bit mask and refuses to build an item unless all four were
 * seen.
 */
package app.entities

import kotlin.time.Duration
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

public object PriceMatrixItemEntitySerializer : GeneratedSerializer<PriceMatrixItemEntity> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.PriceMatrixEntity.ItemEntity",
      this, 4).apply {
    addElement("type", false)
    addElement("pricePerPeriod", false)
    addElement("numberOfPeriods", false)
    addElement("periodDuration", false)
  }

  /**
   * Slot order must match the descriptor: the type serializer, then Double, Int and Duration.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      PriceMatrixItemEntity.serializers[0],
      Double.serializer(),
      Int.serializer(),
      Duration.serializer(),
  )

  override fun deserialize(decoder: Decoder): PriceMatrixItemEntity {
    val desc = descriptor
    val input = decoder.beginStructure(desc)
    val serializers = PriceMatrixItemEntity.serializers
    var bitMask0: Int = 0
    var local0: PriceMatrixItemType2? = null
    // These zero starts are never returned, because the mask check throws before construction when
    // either numeric element is absent.
    var local1: Double = 0.0
    var local2: Int = 0
    var local3: Duration? = null
    var cursor0: Boolean = true
    while (cursor0) {
      val index = input.decodeElementIndex(desc)
      when (index) {
        0 -> {
          local0 = input.decodeSerializableElement(desc, 0, serializers[0], local0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          local1 = input.decodeDoubleElement(desc, 1)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          local2 = input.decodeIntElement(desc, 2)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          // Bit value 8 marks periodDuration; the bits 1, 2, 4 and 8 sum to the 15 tested below.
          local3 = input.decodeSerializableElement(desc, 3, Duration.serializer(), local3)
          bitMask0 = bitMask0 or 8
        }
        CompositeDecoder.DECODE_DONE -> cursor0 = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // All four elements are required.
    if (15 != (15 and bitMask0)) throwMissingFieldException(bitMask0, 15, desc)
    // The two !! operators rely on that check, since bits 1 and 8 are set only after type and
    // periodDuration are assigned.
    return PriceMatrixItemEntity(
      type = local0!!,
      pricePerPeriod = local1,
      numberOfPeriods = local2,
      periodDuration = local3!!,
    )
  }

  override fun serialize(encoder: Encoder, `value`: PriceMatrixItemEntity) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    val cached0 = PriceMatrixItemEntity.serializers[0]
    // All four elements are written unconditionally, in descriptor order.
    output.encodeSerializableElement(desc, 0, cached0, value.type)
    output.encodeDoubleElement(desc, 1, value.pricePerPeriod)
    output.encodeIntElement(desc, 2, value.numberOfPeriods)
    output.encodeSerializableElement(desc, 3, Duration.serializer(), value.periodDuration)
    output.endStructure(desc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
