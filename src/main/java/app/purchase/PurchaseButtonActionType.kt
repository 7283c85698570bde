/*
 * Tells what a tap on the purchase button does: completes the purchase or retries.
 */
package app.purchase

enum class PurchaseButtonActionType {
    COMPLETE_PURCHASE,
    RETRY,
}
