/*
 * Lists the bottom sheet's states: fixed screens as singletons, and two data states that carry the
 * voucher code or the vehicle to open.
 */
package app.fcm

import no.talrebex.jalritia.model.Vehicle

/**
 * What the main screen's bottom sheet shows; MainActivityHandler kind 3 turns each state into a
 * destination.
 */
sealed class SheetState {
    /**
     * Objects are singletons, so one instance exists per fixed state.
     */
    object Hidden : SheetState()
    object TripHistory : SheetState()
    object PaymentMethod : SheetState()
    object Orders : SheetState()
    object Invoices : SheetState()
    object Intercom : SheetState()
    object CrossSell : SheetState()
}

/**
 * Opens onboarding to redeem [code] as an existing user.
 */
data class RedeemVoucher(val code: String) : SheetState()

/**
 * Opens the fullscreen details of [vehicle].
 */
data class OpenVehicleDetails(val vehicle: Vehicle) : SheetState()
