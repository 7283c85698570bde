/*
 * Fetches the product by id, then creates a purchase order for it.
 */
package app.purchase

import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

suspend fun BeforeYouPayCheck(viewModel: BeforeYouPayViewModel, productId: String) {
  viewModel.productsRepository.fetchProductById(productId)
  BeforeYouPayViewModel.createPurchaseOrder(viewModel, productId)
}
