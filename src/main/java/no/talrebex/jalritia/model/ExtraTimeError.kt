/*
 * Wraps an additional-minutes trip error from the GraphQL layer as a RuntimeException that keeps
 * its message and code, then applies withServerCause.
 */
package no.talrebex.jalritia.model

import app.graphql.OnTripAdditionalMinutesError
import app.request.ErrorCode3

class ExtraTimeError(message: String, val errorCode: ErrorCode3) : RuntimeException(message) {
    companion object {
        fun from(error: OnTripAdditionalMinutesError): ExtraTimeError {
            return ExtraTimeError(
                message = error.message,
                errorCode = error.code
            ).withServerCause()
        }
    }
}
