/*
 * Routes observed values to the purchase screen. There is one instance per observer, and caseIndex
 * decides how the incoming value is cast and applied. Cases that touch the view go through owner's
 * nullable binding, so they are skipped once the view is gone. Other cases forward to the
 * purchase, onboarding, partner or bottom-sheet view models, or show dialogs through the child
 * fragment manager. The cast at the top of each branch assumes the observer was paired with the
 * matching value type; any other type throws ClassCastException.
 */
package app.purchase

import android.content.res.ColorStateList
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.purchase.resolveString
import app.currency.DrawableGravity
import app.currency.applyCompoundDrawables
import app.purchase.PaymentBottomSheet
import app.purchase.OrderLineBinding
import app.purchase.MilanAtmInfoDialogFragment
import onboarding.nav.EmailConfirmation as ConfirmEmail
import onboarding.nav.DialogButtonListener as OpenPaymentPage
import onboarding.nav.PurchaseConfirmation as OrderDetails
import no.talrebex.jalritia.model.PaymentMethodType

/**
 * caseIndex is fixed at construction. Indices 0 to 10 each have their own branch, and every other
 * value is treated as the Milan ATM action-button state.
 */
class PurchaseEventHandler(val owner: PurchaseFragment, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0 -> {
                // The safe calls on binding turn all three helper-text updates into no-ops after
                // the view is destroyed.
                val errors = it as MilanAtmInputErrors
                // update the helper texts of the input fields with possible error messages
                owner.binding?.milanAtmPanel?.idNumberInputContainer?.helperText =
                    owner.resolveHelperText(errors.idNumberError)

                owner.binding?.milanAtmPanel?.serialNumberInputContainer?.helperText =
                    owner.resolveHelperText(errors.serialNumberError)

                owner.binding?.milanAtmPanel?.fiscalCodeInputContainer?.helperText =
                    owner.resolveHelperText(errors.fiscalCodeError)
            }
            1 -> {
                val isLoading = it as Boolean
                val model = owner.purchaseViewModel()

                // Only a true value posts a processing event; false leaves the last event in
                // place.
                if (isLoading) {
                    model.paymentProcessingEvent.value = PaymentProcessingEvent(2)
                }

                // No matter what, always toggle the visibility of the loading indicator.
                owner.binding?.milanAtmPanel?.progressBar?.isVisible = isLoading
            }
            2 -> {
                // The value is only cast, never read, so any Boolean, true or false, opens the
                // info dialog.
                it as Boolean
                MilanAtmInfoDialogFragment().show(
                    owner.childFragmentManager,
                    "MILAN_ATM_INFO_DIALOG_FRAGMENT_TAG"
                )
            }
            3 -> {
                val model = owner.purchaseViewModel()
                // The when covers the three result cases: success completes the payment, a decline
                // shows a fixed resource string, and an error shows its own message.
                when (val result = it as PaymentResult) {
                    PaymentSucceeded -> {
                        model.onPaymentCompleted()
                    }
                    PaymentDeclined -> {
                        model.showPaymentError(resolveString(model.resources, 2132017328))
                    }
                    is PaymentError -> {
                        model.showPaymentError(result.message)
                    }
                }
            }
            4 -> {
                val methodType = it as PaymentMethodType
                owner.purchaseViewModel().payWithExternalMethod(methodType)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST") val lines = it as List<OrderViewItem>
                // Returns from invoke without touching anything when the view is gone, so a list
                // that arrives late is dropped.
                val safeBinding = owner.binding ?: return
                // Clearing first makes each emission replace the rows instead of appending to
                // them. An empty list leaves the container empty.
                safeBinding.orderLinesContainer.removeAllViews()
                for (line in lines) {
                    // attachToParent is false because the row is added explicitly further down,
                    // after it is filled in.
                    OrderLineBinding.inflate(
                        owner.layoutInflater,
                        safeBinding.orderLinesContainer,
                        false
                    ).apply {
                        subscriptionOrderLineName.text = line.label
                        subscriptionOrderLinePrice.text = line.amount
                        // Discount rows get a strike-through price. The flag is only ever added,
                        // and since each row is freshly inflated, no earlier flag carries over.
                        if (line.discount) {
                            subscriptionOrderLinePrice.paintFlags =
                                subscriptionOrderLinePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        }
                        icon = ContextCompat.getDrawable(safeBinding.root.context, line.iconRes)
                        // An infoIconRes of 0 means the row has no info icon, so getDrawable is
                        // never called with 0.
                        infoIcon = if (line.infoIconRes != 0) {
                            ContextCompat.getDrawable(safeBinding.root.context, line.infoIconRes)
                        } else {
                            null
                        }
                        // Flushes the pending icon bindings now, so the row already shows them
                        // when it is added to the container.
                        executePendingBindings()
                        // Only clickable rows get a listener on the price. The lambda captures
                        // line, so each click reports its own row.
                        if (line.clickable) {
                            subscriptionOrderLinePrice.setOnClickListener {
                                owner.onOrderLineClicked(line)
                            }
                        }
                        safeBinding.orderLinesContainer.addView(root)
                    }
                }
            }
            6 -> {
                val paymentMethod = (it as PaymentMethodViewState).paymentMethod
                // An icon resource of 0 skips the drawable, and so does a missing context or
                // drawable. In all these cases the label below is still set.
                if (paymentMethod.iconRes != 0) {
                    val context = owner.context
                    if (context != null) {
                        val drawable = ContextCompat.getDrawable(context, paymentMethod.iconRes)
                        if (drawable != null) {
                            // Tints the icon with a fixed color resource and places it at the end
                            // edge of the text.
                            val tint = ColorStateList.valueOf(ContextCompat.getColor(context, 2131099806))
                            val compoundDrawable = app.currency.CompoundDrawable(
                                drawable,
                                null,
                                tint,
                                DrawableGravity.END
                            )
                            owner.binding?.paymentMethodText?.let { view ->
                                applyCompoundDrawables(view, arrayOf(compoundDrawable))
                            }
                        }
                    }
                }
                val labelRes = paymentMethod.labelRes
                // A labelRes of 0 sets the text to an empty string instead of calling getString
                // with 0.
                val label = if (labelRes != 0) owner.getString(labelRes) else ""
                owner.binding?.paymentMethodText?.text = label
            }
            7 -> {
                when (val event = it as BeforeYouPayEvent) {
                    is ShowPaymentProvider -> {
                        owner.openUrl(Uri.parse("https://stripe.com"), "Stripe")
                    }
                    is OpenPaymentUrl -> {
                        val model = owner.onboardingViewModel()
                        // paymentUrl is stored before the navigation event is set, so it is
                        // already in place when that navigation is observed.
                        model.paymentUrl = event.url
                        model.navigationEvent.value = OpenPaymentPage
                    }
                    is OpenTerms -> {
                        // Only terms of purchase open a page; any other terms type is ignored.
                        when (event.type) {
                            TermsType.TERMS_OF_PURCHASE -> {
                                val title = owner.getString(2132018342)
                                owner.openUrl(owner.embeddedWebPages.pageUri("/terms-of-purchase"), title)
                            }
                            else -> {}
                        }
                    }
                    is ShowMessageDialog -> {
                        owner.showDialog(null, event.message, 2132018057, DialogActions.NONE, null)
                    }
                    is ShowAlertDialog -> {
                        val alert = event.alert
                        // The alert's two actions are wired to FixedDestination instances with
                        // kinds 0 and 1.
                        owner.showDialog(
                            alert.title,
                            alert.message,
                            2132017219,
                            FixedDestination(owner, 0),
                            FixedDestination(owner, 1)
                        )
                    }
                    PaymentCompleted -> {
                        val model = owner.onboardingViewModel()
                        // Email confirmation is shown only when the config requires it and a user
                        // exists who is explicitly unconfirmed. A null user makes the comparison
                        // false, so navigation goes to order details.
                        if (model.configProvider.config.userEmailConfirmationRequired &&
                            model.userRepository.user?.isEmailConfirmed == false
                        ) {
                            owner.onboardingViewModel().navigationEvent.value = ConfirmEmail(null)
                        } else {
                            owner.onboardingViewModel().navigationEvent.value = OrderDetails
                        }
                    }
                    PaymentFailed -> {
                        val context = owner.context
                        if (context != null) {
                            // Shows the same fixed string resource used for declines. Onboarding
                            // is finished even when there is no context for the toast.
                            Toast.makeText(context, 2132017328, Toast.LENGTH_SHORT).show()
                        }
                        owner.onboardingViewModel().finishOnboarding()
                    }
                }
            }
            8 -> {
                val request = it as PaymentBottomSheetRequest
                // A request with show set to false does nothing. Otherwise the partner is set on
                // the bottom-sheet model before the sheet is shown.
                if (request.show) {
                    owner.paymentsBottomSheetViewModel.initializePartner(request.partner)
                    PaymentBottomSheet().show(
                        owner.childFragmentManager,
                        "payment_bottom_sheet_dialog"
                    )
                }
            }
            9 -> {
                val shouldShowCheckout = it as Boolean
                owner.purchasePartnerViewModel().shouldShowCheckout.value = shouldShowCheckout
            }
            10 -> {
                val state = it as MilanAtmFieldsState
                val visible = state.isVisible

                // One flag drives the panel and all three input containers together.
                owner.binding?.let { binding ->
                    val panel = binding.milanAtmPanel
                    panel.root.isVisible = visible
                    panel.idNumberInputContainer.isVisible = visible
                    panel.serialNumberInputContainer.isVisible = visible
                    panel.fiscalCodeInputContainer.isVisible = visible
                }

                // Enable or disable the purchase button and the input fields.
                owner.binding?.let { binding ->
                    val enabled = state.isEnabled
                    // The purchase button follows the same enabled flag as the three inputs, so it
                    // is disabled whenever they are.
                    binding.purchaseButton.isEnabled = enabled
                    val panel = binding.milanAtmPanel
                    panel.idNumberInput.isEnabled = enabled
                    panel.serialNumberInput.isEnabled = enabled
                    panel.fiscalCodeInput.isEnabled = enabled
                }
            }
            else -> {
                // Every caseIndex not matched above lands here, so pairing an unexpected index
                // with any other value type throws on this cast.
                val milanState = it as MilanAtmActionButtonViewState
                owner.binding?.milanAtmPanel?.apply {
                    if (milanState.isVisible) {
                        actionButton.visibility = View.VISIBLE
                        val enabled = milanState.isEnabled
                        actionButton.isEnabled = enabled
                        val context = owner.requireContext()
                        val text = milanState.text.resolve(context)
                        actionButton.text = text
                    } else {
                        // INVISIBLE instead of GONE keeps the button's space in the layout.
                        actionButton.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
