package app.purchase

/**
 * Sent once the code was redeemed for the signed-in rider.
 */
object RedeemSuccess
