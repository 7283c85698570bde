/*
 * Exception that carries a payment intent error code. from copies the remote error's message and
 * code, then returns the result of withServerCause.
 */
package no.talrebex.jalritia.model

import app.account.data.PaymentIntentError
import app.request.PaymentIntentErrorCode

class PaymentIntentServerError(message: String, val errorCode: PaymentIntentErrorCode) :
  RuntimeException(message) {
  companion object {
      fun from(error: PaymentIntentError): PaymentIntentServerError {
          return PaymentIntentServerError(error.message, error.errorCode).withServerCause()
      }
  }
}
