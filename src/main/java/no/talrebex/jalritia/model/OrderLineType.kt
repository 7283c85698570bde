/*
 * Lists the kinds of order line the app knows, and converts the remote OrderLineType2 to the entry
 * with the same name.
 */
package no.talrebex.jalritia.model

import app.request.OrderLineType2

enum class OrderLineType {
    VALUE_CODE,
    SUBSCRIPTION,
    TRIP,
    RESERVATION,
    FREE_FLOATING_DOCKING_FEE,
    WALLET_DEPOSIT,
    REGISTRATION_FEE,
    FREE_MINUTES_PER_DAY,
    EXTENDED_RENTAL,
    PAY2GO,
    /**
     * UNKNOWN has no remote counterpart; it is used for remote types not mapped below and, in
     * OrderLine, for a missing type.
     */
    UNKNOWN;

    companion object {
        fun fromRemote(type: OrderLineType2): OrderLineType {
            // The else branch keeps this total, so any remote value not named here yields UNKNOWN
            // instead of an exception.
            return when (type) {
                OrderLineType2.VALUE_CODE -> VALUE_CODE
                OrderLineType2.SUBSCRIPTION -> SUBSCRIPTION
                OrderLineType2.TRIP -> TRIP
                OrderLineType2.RESERVATION -> RESERVATION
                OrderLineType2.FREE_FLOATING_DOCKING_FEE -> FREE_FLOATING_DOCKING_FEE
                OrderLineType2.WALLET_DEPOSIT -> WALLET_DEPOSIT
                OrderLineType2.REGISTRATION_FEE -> REGISTRATION_FEE
                OrderLineType2.FREE_MINUTES_PER_DAY -> FREE_MINUTES_PER_DAY
                OrderLineType2.EXTENDED_RENTAL -> EXTENDED_RENTAL
                OrderLineType2.PAY2GO -> PAY2GO
                else -> UNKNOWN
            }
        }
    }
}
