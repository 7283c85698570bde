/*
 * Additional-minutes trip variant holding an integer value and a creation Date.
 */
package app.graphql

import java.util.Date

data class OnTripAdditionalMinutes(val value: Int, val createdAt: Date)
