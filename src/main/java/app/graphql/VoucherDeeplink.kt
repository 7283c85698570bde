package app.graphql

import deeplink.DeeplinkDestination

/**
 * Destination built by Deeplink for "voucher" links with a non-blank code.
 */
data class Voucher(
        val voucherCode: String
) : DeeplinkDestination()
