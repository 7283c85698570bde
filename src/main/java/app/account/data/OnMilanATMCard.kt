/*
 * Holds an ATMPartner, an integer identificationNumber, a serialNumber string and an isValid flag,
 * with equality, hashing and printing over all four fields.
 */
package app.account.data

import app.request.ATMPartner

class OnMilanATMCard(
  val partnerId: ATMPartner,
  val identificationNumber: Int,
  val serialNumber: String,
  val isValid: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnMilanATMCard) return false
    if (partnerId != other.partnerId) return false
    if (identificationNumber != other.identificationNumber) return false
    if (serialNumber != other.serialNumber) return false
    if (isValid != other.isValid) return false
    return true
  }

  override fun hashCode(): Int {
    var result = partnerId.hashCode()
    // The Int is added unchanged: partner hash p with identificationNumber 7 gives 31*p + 7 before
    // the serial number and flag are folded in.
    result = 31 * result + identificationNumber
    result = 31 * result + serialNumber.hashCode()
    result = 31 * result + isValid.hashCode()
    return result
  }

  override fun toString(): String = "OnMilanATMCard(partnerId=$partnerId, identificationNumber=$identificationNumber, serialNumber=$serialNumber, isValid=$isValid)"
}
