/*
 * Turns repository data into products-screen state. Each product becomes a list item with its
 * formatted price. System metadata becomes a registration-fee state, with text built from the city
 * name and the formatted fee.
 */
package app.purchase

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.ui.purchase.ProductsViewModel

// kind 0 maps a product list to list items, any other kind maps system metadata to the registration fee state.
fun PurchaseStateMapper(viewModel: ProductsViewModel, kind: Int): (Any?) -> Any? = {
  when (kind) {
    0 -> (it as List<Product>).map { product -> ProductListItemUi(product.id, product.name, viewModel.currencyFormatter.format(product.price), product.price != 0.0, if (product.price == 0.0) R.string.purchase_description_chargeable else R.string.purchase_description_free) }
    else -> {
      val metadata = it as SystemMetadata
      val text = viewModel.resourcesProvider.formatText(arrayOf(metadata.cityName, viewModel.currencyFormatter.format(metadata.registrationFeeAmount)), R.string.product_list_registration_fee)
      // The fee shows only when the metadata enables it and the user is not logged in.
      RegistrationFeeState(metadata.registrationFeeEnabled && !viewModel.authRepository.isLoggedIn(), text)
    }
  }
}
