/*
 * A purchase outcome that the screen turns into PaymentCompleted or PaymentFailed.
 */
package app.purchase

enum class PurchaseEvent {
    COMPLETED,
    FAILED,
}
