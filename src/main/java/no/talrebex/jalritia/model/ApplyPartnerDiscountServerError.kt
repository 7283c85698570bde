/*
 * Wraps a partner-discount error from the GraphQL response in an exception that carries the server
 * message and typed error code, passed through withServerCause.
 */
package no.talrebex.jalritia.model

import app.graphql.OnPartnerDiscountError
import app.request.ApplyPartnerDiscountErrorCode

class ApplyPartnerDiscountServerError(message: String, val errorCode: ApplyPartnerDiscountErrorCode) : RuntimeException(message) {
    companion object {
        fun from(error: OnPartnerDiscountError):ApplyPartnerDiscountServerError{
            return ApplyPartnerDiscountServerError(error.message,error.errorCode).withServerCause()
        }
    }
}
