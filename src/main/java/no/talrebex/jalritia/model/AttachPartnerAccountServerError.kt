/*
 * Turns a partner-account attach error from the GraphQL response into a throwable exception
 * carrying the server message and typed error code, passed through withServerCause.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAttachPartnerAccountError
import app.request.AttachPartnerAccountErrorCode

class AttachPartnerAccountServerError(message: String, val errorCode: AttachPartnerAccountErrorCode): RuntimeException(message) {

    companion object {
        fun from(error: OnAttachPartnerAccountError ): AttachPartnerAccountServerError{
            return AttachPartnerAccountServerError(error.message,error.errorCode).withServerCause()
        }
    }
}
