/*
 * Adds small lookups and onboarding steps for the purchase flow. The ProductRepository and
 * ResourceTextResolver helpers take a String or a ProductId and forward to the repository's cache,
 * its observer or the text formatter. The OnboardingViewModel extensions first set the voucher and
 * product state, then post the next navigation event.
 */
package app.purchase

import app.area.ProductRepository
import app.graphql.ResourceTextResolver
import navigation.BeforeYouProceed
import navigation.ProductSelection
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId

/**
 * The product already loaded under this id, or null.
 */
fun ProductRepository.getProduct(productId: String): Product? = getCachedProduct(productId)

/**
 * The string resource with its format slots filled from args in order.
 */
fun ResourceTextResolver.getString(args: Array<String>, resId: Int): String = formatText(args, resId)

/**
 * The product with this id as it loads.
 */
fun ProductRepository.observeProduct(productId: ProductId) = observeProduct(productId.value)

/**
 * The product already loaded under this id, or null.
 */
fun ProductRepository.getProduct(productId: ProductId): Product? = getCachedProduct(productId.value)

/**
 * The valid voucher's order goes on: the purchase opens as the voucher's sign-in dialog.
 */
fun OnboardingViewModel.navigateToCompleteOrder() {
    // registerVoucher is true exactly when a voucher code is stored.
    navigationEvents.value = BeforeYouProceed(registerVoucher = voucherCode != null)
}

/**
 * The voucher is dropped and the rider goes back to the products.
 */
fun OnboardingViewModel.cancel() {
    // Clearing the code first means a later navigateToCompleteOrder sends registerVoucher false.
    voucherCode = null
    navigationEvents.value = ProductSelection
}

/**
 * The code was accepted: its code and product are kept for the purchase, and the valid code's screen
 * opens.
 */
fun OnboardingViewModel.onVoucherCodeValid(result: VoucherCodeValidResult) {
    voucherCode = result.voucherCode
    productId = result.product.id
    // Also written to the saved state, so the code and product survive process death. All fields
    // are set before the navigation event fires.
    savedStateHandle["VOUCHER_CODE"] = result.voucherCode
    savedStateHandle["PRODUCT_ID"] = result.product.id.value
    navigationEvents.value = onboarding.nav.VoucherCodeValidDestination
}
