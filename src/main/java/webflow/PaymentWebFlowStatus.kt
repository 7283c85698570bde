/*
 * Callers act on the ordinal, so reordering or inserting constants changes what they do.
 */
package webflow

/**
 * How the payment page ended. Callers read it back by name from the fragment result and act on
 * the ordinal: 0 succeeded, 1 cancelled in the page, 2 failed, anything else closed by the rider.
 */
enum class PaymentWebFlowStatus {
    SUCCEEDED,
    CANCELLED_IN_WEB,
    FAILED,
    CANCELLED_BY_USER,
    UNDEFINED,
}
