/*
 * Holds a trip summary's cost lines with an optional total and gives the type a second name for
 * the summary handler. It also adds a String helper that shortens tokens for logs; a string
 * shorter than four characters comes back whole.
 */
package app.trip

/**
 * The cost rows of a trip summary: the order's lines and its total (null before the payment
 * document is known). The summary screen's handler reads it as TripUnlockRequest.
 */
data class OrderSummary(
    val lines: List<PaymentDocumentLineText>,
    val total: PaymentDocumentLineText?,
)

typealias TripUnlockRequest = OrderSummary

/** The last four characters of a token, as the logs show it. */
fun String.tail(): String = takeLast(4)
