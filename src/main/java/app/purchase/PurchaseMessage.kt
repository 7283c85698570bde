/*
 * A failed partner discount call shows either a generic error or the given text.
 */
package app.purchase

/**
 * A message the partner discount part shows after a failed call.
 */
sealed class PurchaseMessage {
    object GenericError : PurchaseMessage()
    data class CustomMessage(val message: String) : PurchaseMessage()
}
