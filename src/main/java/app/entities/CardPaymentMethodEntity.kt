/*
 * Holds one saved card payment method as a value object whose five properties all have defaults,
 * so it can be built from any subset of them. Equality, hashing and toString all cover the same
 * five properties in declaration order.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CardPaymentMethod")
public class CardPaymentMethodEntity(
  public val displayBrand: String = "",
  public val expiryText: String = DEFAULT_EXPIRY_TEXT,
  public val isExpired: Boolean = false,
  public val last4Digits: String = "",
  public val isRemovable: Boolean = true,
) : SealedBikeEntity() {

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CardPaymentMethodEntity) return false
    if (displayBrand != other.displayBrand) return false
    if (expiryText != other.expiryText) return false
    if (isExpired != other.isExpired) return false
    if (last4Digits != other.last4Digits) return false
    if (isRemovable != other.isRemovable) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = displayBrand.hashCode()
    result = 31 * result + expiryText.hashCode()
    result = 31 * result + isExpired.hashCode()
    result = 31 * result + last4Digits.hashCode()
    result = 31 * result + isRemovable.hashCode()
    return result
  }

  public override fun toString(): String = "CardPaymentMethodEntity(displayBrand=$displayBrand, " +
      "expiryText=$expiryText, isExpired=$isExpired, last4Digits=$last4Digits, " +
      "isRemovable=$isRemovable)"

  public companion object {
    /**
     * Placeholder used when no expiry is known; the serializer compares against this same constant
     * to decide whether expiryText may be left out.
     */
    public const val DEFAULT_EXPIRY_TEXT: String = "--/--"
  }
}
