/*
 * Builds a callback for the partner purchase view model. Kinds 0–13 rerun one of four state
 * refreshes. Kinds 14–16 update one footnote in the view state from a validity flag. Kinds 17–19
 * check a string against the email, phone or code pattern. Any other kind observes a product by
 * id.
 */
package app.purchase

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel

// kind picks which state refresh, validation or lookup the returned function performs.
fun PurchasePartnerActions(viewModel: PurchasePartnerViewModel, kind: Int): (Any?) -> Any? = {
  when (kind) {
    0 -> PurchasePartnerViewModel.refreshPartnerState(viewModel)
    1 -> PurchasePartnerViewModel.refreshPartnerState(viewModel)
    2 -> PurchasePartnerViewModel.refreshDiscountState(viewModel)
    3 -> PurchasePartnerViewModel.refreshDiscountState(viewModel)
    4 -> PurchasePartnerViewModel.refreshDiscountState(viewModel)
    5 -> PurchasePartnerViewModel.refreshDiscountState(viewModel)
    6 -> PurchasePartnerViewModel.refreshDiscountState(viewModel)
    7 -> PurchasePartnerViewModel.refreshApplyState(viewModel)
    8 -> PurchasePartnerViewModel.refreshApplyState(viewModel)
    9 -> PurchasePartnerViewModel.refreshApplyState(viewModel)
    10 -> PurchasePartnerViewModel.refreshRemoveState(viewModel)
    11 -> PurchasePartnerViewModel.refreshRemoveState(viewModel)
    12 -> PurchasePartnerViewModel.refreshRemoveState(viewModel)
    13 -> PurchasePartnerViewModel.refreshRemoveState(viewModel)
    // Needs a current view state, since getValue()!! throws on null. A true flag passes 0 in the
    // email footnote slot, and false passes the enter-new-email footnote.
    14 -> viewModel.viewState.setValue(PurchaseViewState.copyWith(viewModel.viewState.getValue()!!, if (it as Boolean) {
      0
    } else {
      R.string.onboarding_enter_new_email_footnote
    }, 0, 0, 6))
    // As kind 14, but for the second footnote slot, using the enter-new-code text.
    15 -> viewModel.viewState.setValue(PurchaseViewState.copyWith(viewModel.viewState.getValue()!!, 0, if (it as Boolean) {
      0
    } else {
      R.string.onboarding_enter_new_milan_atm_code
    }, 0, 5))
    // As kind 14, but for the third footnote slot, using the enter-new-PIN text.
    16 -> viewModel.viewState.setValue(PurchaseViewState.copyWith(viewModel.viewState.getValue()!!, 0, 0, if (it as Boolean) {
      0
    } else {
      R.string.onboarding_enter_new_pin_footnote
    }, 3))
    17 -> {
      // Null, empty or whitespace-only input gives false before the pattern is tried, so "  " is
      // false without any match.
      val emailValidation1 = it as String?
      emailValidation1 != null && !emailValidation1.isBlank() && PurchasePartnerViewModel.emailPattern.matcher(emailValidation1).matches()
    }
    18 -> {
      // The same checks as kind 17, but against the phone pattern.
      val emailValidation2 = it as String?
      emailValidation2 != null && !emailValidation2.isBlank() && PurchasePartnerViewModel.phonePattern.matcher(emailValidation2).matches()
    }
    19 -> {
      // The same checks again, against the code pattern.
      val emailValidation3 = it as String?
      emailValidation3 != null && !emailValidation3.isBlank() && PurchasePartnerViewModel.codePattern.matcher(emailValidation3).matches()
    }
    else -> viewModel.productRepository.observeProduct(it as ProductId)
  }
}
