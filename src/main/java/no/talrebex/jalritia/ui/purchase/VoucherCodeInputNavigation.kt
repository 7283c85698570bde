package no.talrebex.jalritia.ui.purchase

/**
 * Where the voucher code screen goes next.
 */
sealed class VoucherCodeInputNavigation {
    /** The code was accepted; the code's product is shown next. */
    object VoucherCodeValid : VoucherCodeInputNavigation()
}
