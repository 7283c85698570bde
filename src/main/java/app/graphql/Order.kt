/*
 * Order record with its payment type, an optional payment status and a token.
 */
package app.graphql

import app.request.PaymentStatus
import app.request.PaymentType

data class Order(
    val type: PaymentType,
    val status: PaymentStatus?,
    val token: String,
)
