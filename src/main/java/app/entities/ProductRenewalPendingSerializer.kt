/*
 * Reads and writes ProductRenewalPendingEntity as a structure with one required element,
 * productId, delegated to ProductIdEntitySerializer. Deserializing keeps the id as a plain String.
 * It wraps the id in ProductIdEntity only to pass the previous value, and unwraps the result with
 * .value. It throws a missing-field error after the loop if the element never arrived.
 */
package app.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object ProductRenewalPendingSerializer : GeneratedSerializer<ProductRenewalPendingEntity> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("ProductRenewalPending", this, 1).apply {
      addElement("productId", false)
    }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(ProductIdEntitySerializer)

  override fun deserialize(decoder: Decoder): ProductRenewalPendingEntity {
    val input = decoder.beginStructure(descriptor)
    var seen = 0
    var productId: String? = null
    loop@ while (true) {
      when (val index = input.decodeElementIndex(descriptor)) {
        -1 -> break@loop
        0 -> {
          val decoded = input.decodeSerializableElement(descriptor, 0, ProductIdEntitySerializer,
              productId?.let { ProductIdEntity(it) })
          productId = decoded.value
          // Assigning 1 instead of or-ing a bit is enough because there is only one element.
          seen = 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // This check runs before productId!!, so input without the element yields a missing-field
    // error rather than a NullPointerException.
    if (seen != 1) throwMissingFieldException(seen, 1, descriptor)
    return ProductRenewalPendingEntity(ProductIdEntity(productId!!))
  }

  override fun serialize(encoder: Encoder, value: ProductRenewalPendingEntity) {
    val output = encoder.beginStructure(descriptor)
    // The element is written every time because it is required and has no default.
    output.encodeSerializableElement(descriptor, 0, ProductIdEntitySerializer,
        value.productId)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
