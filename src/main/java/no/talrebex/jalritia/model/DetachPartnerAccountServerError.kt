/*
 * Wraps a detach-partner-account GraphQL error as a runtime exception that carries its message and
 * error code.
 */
package no.talrebex.jalritia.model

import app.graphql.OnDetachPartnerAccountError
import app.request.ErrorCode4

class DetachPartnerAccountServerError(
    message: String,
    val errorCode: ErrorCode4,
) : RuntimeException(message) {

    companion object {
        fun from(error: OnDetachPartnerAccountError) =
            DetachPartnerAccountServerError(error.message, error.errorCode).withServerCause()
    }
}
