/*
 * Wraps a remote subscription-order error as a RuntimeException that keeps its message and error
 * code, so callers can branch on errorCode.
 */
package no.talrebex.jalritia.model

import app.graphql.OnSubscriptionOrderError
import app.request.SubscriptionOrderErrorCode

class SubscriptionOrderServerError(message: String, val errorCode: SubscriptionOrderErrorCode) :
  RuntimeException(message) {

  companion object {
    fun from(error: OnSubscriptionOrderError): SubscriptionOrderServerError {
      return SubscriptionOrderServerError(error.message, error.errorCode).withServerCause()
    }
  }
}
