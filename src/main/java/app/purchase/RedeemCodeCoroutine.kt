/*
 * Passes the redeem code, as a product id, to the repository fetch.
 */
package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel

suspend fun redeemCodeCoroutine(
    beforeYouRedeemViewModel: BeforeYouRedeemViewModel,
    redeemCode: String,
) {
    beforeYouRedeemViewModel.productsRepository.fetchProductById(
        redeemCode
    )
}
