/*
 * Converts CommunicationConsentsEntity, four boolean consent flags, to and from any
 * kotlinx.serialization format. The descriptor fixes the element order, and childSerializers,
 * deserialize and serialize all use the same indexes 0 to 3 for the same flags. Deserializing
 * records which flags arrived in a bit mask that is passed to the entity's constructor with the
 * values. Serializing leaves out a false flag unless the format asks for default values.
 */
package app.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object CommunicationConsentsEntitySerializer : GeneratedSerializer<CommunicationConsentsEntity> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.UserEntity.CommunicationConsentsEntity",
        this, 4)
        .apply {
          // Each flag is registered as optional, so input may omit any of them; the decode loop
          // then leaves that local at false and its bit in seen clear.
          addElement("agreedToReceiveEmails", true)
          addElement("agreedToReceiveExternalPromotions", true)
          addElement("agreedToSendDataToThirdParties", true)
          addElement("enabledPushNotifications", true)
        }

  /**
   * One boolean serializer per element, in descriptor order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(),
      Boolean.serializer(), Boolean.serializer(), Boolean.serializer())

  override fun deserialize(decoder: Decoder): CommunicationConsentsEntity {
    val input = decoder.beginStructure(descriptor)
    var seen = 0
    var agreedToReceiveEmails = false
    var agreedToReceiveExternalPromotions = false
    var agreedToSendDataToThirdParties = false
    var enabledPushNotifications = false
    // Elements are read in whatever order the format delivers them until decodeElementIndex
    // returns -1. A repeated element overwrites the earlier value and leaves its bit set, and any
    // other index throws UnknownFieldException. Example: input with only emails = true and push =
    // false yields seen = 0x1 or 0x8 = 0x9.
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        -1 -> break@loop
        0 -> {
          agreedToReceiveEmails = input.decodeBooleanElement(descriptor, 0)
          seen = seen or 0x1
        }
        1 -> {
          agreedToReceiveExternalPromotions = input.decodeBooleanElement(descriptor, 1)
          seen = seen or 0x2
        }
        2 -> {
          agreedToSendDataToThirdParties = input.decodeBooleanElement(descriptor, 2)
          seen = seen or 0x4
        }
        3 -> {
          enabledPushNotifications = input.decodeBooleanElement(descriptor, 3)
          seen = seen or 0x8
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    return CommunicationConsentsEntity(seen, agreedToReceiveEmails,
        agreedToReceiveExternalPromotions, agreedToSendDataToThirdParties,
        enabledPushNotifications)
  }

  override fun serialize(encoder: Encoder, value: CommunicationConsentsEntity) {
    val output = encoder.beginStructure(descriptor)
    // A flag is written when the format wants defaults or when it is true. With defaults off, the
    // value (true, false, false, false) writes only element 0.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.agreedToReceiveEmails) {
      output.encodeBooleanElement(descriptor, 0, value.agreedToReceiveEmails)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.agreedToReceiveExternalPromotions) {
      output.encodeBooleanElement(descriptor, 1, value.agreedToReceiveExternalPromotions)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.agreedToSendDataToThirdParties) {
      output.encodeBooleanElement(descriptor, 2, value.agreedToSendDataToThirdParties)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.enabledPushNotifications) {
      output.encodeBooleanElement(descriptor, 3, value.enabledPushNotifications)
    }
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
