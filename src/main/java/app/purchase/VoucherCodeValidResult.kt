package app.purchase

import no.talrebex.jalritia.model.Product

/**
 * The code that was checked and the product it gives.
 */
data class VoucherCodeValidResult(
    val voucherCode: String,
    val product: Product,
)
