package no.talrebex.jalritia.model

/**
 * The server's id of one Reservation, kept apart from other string ids by its type.
 */
@JvmInline
value class ReservationId(val value: String)
