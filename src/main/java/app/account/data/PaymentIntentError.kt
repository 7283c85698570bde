/*
 * Pairs a message string with a PaymentIntentErrorCode, compared and hashed by both;
 * PaymentIntentErrorAdapter in this package converts it to and from JSON.
 */
package app.account.data

import app.request.PaymentIntentErrorCode

class PaymentIntentError(
  val message: String,
  val errorCode: PaymentIntentErrorCode
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentIntentError) return false
    if (message != other.message) return false
    if (errorCode != other.errorCode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = message.hashCode()
    result = 31 * result + errorCode.hashCode()
    return result
  }

  override fun toString(): String = "PaymentIntentError(message=$message, errorCode=$errorCode)"
}
