/*
 * Holds a typename with two optional parts, an OnOrder and an OnInvoiceTrip; either, both or
 * neither may be set, and each null part adds 0 to the hash.
 */
package app.account.data

class PaymentDocument2(
  val typename: String,
  val onOrder: OnOrder?,
  val onInvoiceTrip: OnInvoiceTrip?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentDocument2) return false
    if (typename != other.typename) return false
    if (onOrder != other.onOrder) return false
    if (onInvoiceTrip != other.onInvoiceTrip) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + (onOrder?.hashCode() ?: 0)
    result = 31 * result + (onInvoiceTrip?.hashCode() ?: 0)
    return result
  }

  /**
   * Printed as PaymentDocument, without the 2.
   */
  override fun toString(): String = "PaymentDocument(__typename=$typename, onOrder=$onOrder, onInvoiceTrip=$onInvoiceTrip)"
}
