/*
 * Exception that holds a payment method error code. from builds it from a remote error's message
 * and code, then applies withServerCause.
 */
package no.talrebex.jalritia.model

import app.graphql.OnPaymentMethodError
import app.request.ErrorCode

class PaymentMethodServerError(message: String, val errorCode: ErrorCode) :
    RuntimeException(message) {
    companion object {
        fun from(error: OnPaymentMethodError): PaymentMethodServerError {
            return PaymentMethodServerError(error.message, error.errorCode).withServerCause()
        }
    }
}
