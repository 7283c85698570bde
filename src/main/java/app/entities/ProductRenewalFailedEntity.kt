/*
 * Represents a failed product renewal, holding a product id and a name, as a SealedAccountType
 * subtype serialized under the name ProductRenewalFailed. The internal constructor refuses to
 * build the object unless the seen mask has both bits set. Equality, hashing and text form use
 * both fields.
 */
@file:OptIn(InternalSerializationApi::class)

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
@SerialName("ProductRenewalFailed")
class ProductRenewalFailedEntity(
  val productId: String,
   val productName: String) : SealedAccountType() {
  // Used when deserializing; both elements must have been decoded.
  internal constructor(seen: Int, productId: String?, productName: String?) : this(
      productId.also {
        if (3 != (seen and 3)) {
          throwMissingFieldException(seen, 3, ProductRenewalFailedEntity.serializer().descriptor)
        }
      }!!,
      productName!!)

  /**
   * Builds a new ProductIdEntity from the stored productId String on each read.
   */
  override val type: ProductIdEntity get() = ProductIdEntity(productId)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductRenewalFailedEntity) return false
    if (productId != other.productId) return false
    if (productName != other.productName) return false
    return true
  }

  override fun hashCode(): Int {
    var result = productId.hashCode()
    result = 31 * result + productName.hashCode()
    return result
  }

  override fun toString(): String {
    // Wraps productId in ProductIdEntity, so the text shows that type's own toString form instead
    // of the raw String.
    return "ProductRenewalFailedEntity(productId=" + ProductIdEntity(productId) + ", productName=" + productName + ")"
  }
  companion object {
  }
}
