/*
 * Suspends until the view model's products repository has fetched the products.
 */
package app.purchase

import no.talrebex.jalritia.ui.purchase.ProductsViewModel

suspend fun ProductsRefreshContinuation(viewModel: ProductsViewModel) {
  viewModel.productsRepository.fetchProducts()
}
