package app.graphql


/**
 * Destination built by Deeplink for "voucher" links with a non-blank code.
 */
data class Voucher(
        val voucherCode: String
) : DeeplinkDestination()

/** The name the screens match the voucher destination by. */
typealias VoucherDeeplink = Voucher
