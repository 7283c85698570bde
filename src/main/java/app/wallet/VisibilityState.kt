/*
 * A two-value visibility, with no progress case unlike PaymentViewState.
 */
package app.wallet

/**
 * Whether the pay button of the invoices screen shows.
 */
enum class VisibilityState {
    HIDDEN,
    VISIBLE,
}
