/*
 * Additional-minutes error variant holding an ErrorCode3 code and message text.
 */
package app.graphql

import app.request.ErrorCode3

data class OnTripAdditionalMinutesError(val code: ErrorCode3, val message: String)
