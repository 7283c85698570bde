/*
 * Builds a callback for the redeem view model. Kind 0 sets auto-renew from a product, kinds 1–3
 * recompute the redeem state, kind 4 observes a product by id, and any other kind starts redeeming
 * when given false.
 */
package app.purchase

import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel

// kind picks which update or lookup the returned function performs.
fun BeforeYouRedeemActions(viewModel: BeforeYouRedeemViewModel, kind: Int): (Any?) -> Any? = {
  when (kind) {
    0 -> {
      // Only OPT_IN or OPT_OUT turn auto-renew on; a null product or any other method turns it
      // off.
      val z = when ((it as Product?)?.renewOptMethod) {
        ProductRenewalOptMethod.OPT_IN, ProductRenewalOptMethod.OPT_OUT -> true
        else -> false
      }
      viewModel.autoRenewEnabled.setValue(z)
    }
    1 -> BeforeYouRedeemViewModel.updateRedeemState(viewModel)
    2 -> BeforeYouRedeemViewModel.updateRedeemState(viewModel)
    3 -> BeforeYouRedeemViewModel.updateRedeemState(viewModel)
    4 -> viewModel.productsRepository.observeProduct(it as ProductId)
    else -> {
      if (!(it as Boolean)) {
        viewModel.startRedeem()
      }
      Unit
    }
  }
}
