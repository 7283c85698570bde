/*
 * Price matrix kinds for trips and reservations, plus an UNKNOWN value.
 */
package app.entities

enum class ConnectionPriceMatrixTypeEntity {
    TRIP,
    RESERVATION,
    UNKNOWN,
}
