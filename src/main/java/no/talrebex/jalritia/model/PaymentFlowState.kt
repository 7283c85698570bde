/*
 * Serializable payment flow state with hyphenated keys. When a field is missing from decoded
 * input, the flow counts as completed and the status takes its empty default.
 */
package no.talrebex.jalritia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentFlowState (
    @SerialName("payment-flow-completed")
    val paymentFlowCompleted: Boolean = true,
    @SerialName("payment-state")
    val paymentStatus: String = "",
)
