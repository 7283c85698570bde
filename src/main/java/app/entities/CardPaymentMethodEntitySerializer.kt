/*
 * Encodes and decodes CardPaymentMethodEntity against a five-element descriptor whose indices 0 to
 * 4 follow constructor order. All five elements are optional: decoding starts from the constructor
 * defaults and overwrites only the keys present, and encoding leaves out any value equal to its
 * default unless the format asks for defaults. The defaults here must stay in step with the
 * entity's constructor, or a round trip changes values.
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

public object CardPaymentMethodEntitySerializer : GeneratedSerializer<CardPaymentMethodEntity> {
  /**
   * The order of addElement calls fixes the element indices used below, so inserting an element
   * anywhere but the end shifts every later index.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("CardPaymentMethod", this, 5).apply {
    addElement("displayBrand", true)
    addElement("expiryText", true)
    addElement("isExpired", true)
    addElement("last4Digits", true)
    addElement("isRemovable", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val cached0 = String.serializer()
    return arrayOf(
        cached0,
        cached0,
        Boolean.serializer(),
        cached0,
        Boolean.serializer(),
    )
  }

  override fun deserialize(decoder: Decoder): CardPaymentMethodEntity {
    val desc = descriptor
    val input = decoder.beginStructure(desc)
    var bitMask0: Int = 0
    // Each local starts at the matching constructor default, so an absent expiryText key decodes
    // to DEFAULT_EXPIRY_TEXT.
    var local0: String = ""
    var local1: String = CardPaymentMethodEntity.DEFAULT_EXPIRY_TEXT
    var local2: Boolean = false
    var local3: String = ""
    var local4: Boolean = true
    var cursor0: Boolean = true
    // Reads keys in whatever order the input gives them until DECODE_DONE; a key that appears
    // twice keeps its later value, and any other index throws UnknownFieldException.
    while (cursor0) {
      val index = input.decodeElementIndex(desc)
      when (index) {
        0 -> {
          local0 = input.decodeStringElement(desc, 0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          local1 = input.decodeStringElement(desc, 1)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          local2 = input.decodeBooleanElement(desc, 2)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          local3 = input.decodeStringElement(desc, 3)
          bitMask0 = bitMask0 or 8
        }
        4 -> {
          local4 = input.decodeBooleanElement(desc, 4)
          bitMask0 = bitMask0 or 16
        }
        CompositeDecoder.DECODE_DONE -> cursor0 = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    return CardPaymentMethodEntity(
      displayBrand = local0,
      expiryText = local1,
      isExpired = local2,
      last4Digits = local3,
      isRemovable = local4,
    )
  }

  override fun serialize(encoder: Encoder, `value`: CardPaymentMethodEntity) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    val companionCache = CardPaymentMethodEntity.Companion
    // Writes an element only when the format wants defaults or the value differs from its default,
    // so a card with isExpired false and isRemovable true emits neither key.
    if (output.shouldEncodeElementDefault(desc, 0) || value.displayBrand != "") {
      output.encodeStringElement(desc, 0, value.displayBrand)
    }
    if (output.shouldEncodeElementDefault(desc, 1) || value.expiryText !=
        CardPaymentMethodEntity.DEFAULT_EXPIRY_TEXT) {
      output.encodeStringElement(desc, 1, value.expiryText)
    }
    if (output.shouldEncodeElementDefault(desc, 2) || value.isExpired) {
      output.encodeBooleanElement(desc, 2, value.isExpired)
    }
    if (output.shouldEncodeElementDefault(desc, 3) || value.last4Digits != "") {
      output.encodeStringElement(desc, 3, value.last4Digits)
    }
    // The test is inverted here because this field's default is true.
    if (output.shouldEncodeElementDefault(desc, 4) || !value.isRemovable) {
      output.encodeBooleanElement(desc, 4, value.isRemovable)
    }
    output.endStructure(desc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
