/*
 * Reacts to values observed for WalletTopUpFragment, choosing the reaction by caseId. Focus flags
 * move focus or hide the keyboard, amount lists sync the option buttons, list events open the
 * payment bottom sheet, payment method types either start a top-up or first post a confirmation
 * alert, and payment events show dialogs, open the web payment page or move to the success screen.
 * The fragment's binding, activity and view models are read at call time, and every binding access
 * uses safe calls, so view updates are skipped while the binding is null.
 */
package paymentui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.currency.getInputMethodManager
import app.currency.hideKeyboard
import app.fcm.DialogConfirmListener
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.PaymentMethodType
import app.purchase.PaymentBottomSheet
import ui.payment.PaymentWebFragment
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpFragment

internal class WalletTopUpObserver(
    private val fragment: WalletTopUpFragment,
    private val caseId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Each case casts value without checking, so every caseId must be paired with its matching
        // value type or a ClassCastException is thrown.
        when (caseId) {
            0 -> {
                val isFocused = (value as Boolean)
                if (isFocused) {
                    fragment.binding?.focusView?.requestFocus()
                } else {
                    // Losing focus clears it and hides the soft keyboard, but only when the
                    // activity is attached and its decor view has a window token.
                    fragment.binding?.focusView?.clearFocus()
                    val windowToken = fragment.activity?.window?.decorView?.windowToken
                    if (windowToken != null) {
                        val activity = fragment.activity
                        if (activity != null) {
                            hideKeyboard(
                                getInputMethodManager(activity),
                                windowToken,
                            )
                        }
                    }
                }
            }
            1 -> {
                val list = (value as List<AmountItem>)
                // Card items map to fixed buttons by id 1 to 4 and a card with any other id is
                // ignored; the custom amount item updates only its checked state, never its label.
                for (item in list) {
                    if (item is CardItem) {
                        when (item.id) {
                            1 -> {
                                fragment.binding?.option1?.text = item.text
                                fragment.binding?.option1?.isChecked = item.isSelected
                            }
                            2 -> {
                                fragment.binding?.option2?.text = item.text
                                fragment.binding?.option2?.isChecked = item.isSelected
                            }
                            3 -> {
                                fragment.binding?.option3?.text = item.text
                                fragment.binding?.option3?.isChecked = item.isSelected
                            }
                            4 -> {
                                fragment.binding?.option4?.text = item.text
                                fragment.binding?.option4?.isChecked = item.isSelected
                            }
                        }
                    } else if (item is CustomAmountItem) {
                        fragment.binding?.customAmountOption?.isChecked = item.isSelected
                    }
                }
            }
            2 -> {
                val event = (value as ListEvent)
                // When the flag is false nothing happens; otherwise the payload is handed to the
                // payments view model before a new bottom sheet is created and shown.
                if (event.shouldShowPaymentBottomSheet) {
                    fragment.paymentsViewModel.value.paymentListEvent(event.payload)
                    val paymentBottomSheet = PaymentBottomSheet()
                    paymentBottomSheet.show(fragment.childFragmentManager, "payment_bottom_sheet_dialog")
                }
            }
            3 -> {
                val type = (value as PaymentMethodType)
                val viewModel = fragment.walletTopUpViewModel()
                // The choice runs in a coroutine on the view model's scope, so it is cancelled
                // with the view model, not with the fragment's view.
                viewModel.viewModelScope.launch {
                    when (type) {
                        PaymentMethodType.CARD -> {
                            val customer = viewModel.userRepository.user
                            // A CARD choice by a user who already has a payment method does not
                            // start the top-up; it posts an alert combining the formatted amount
                            // and the card's last four digits.
                            if (customer != null && customer.hasPaymentMethod()) {
                                // A registered card is already present: ask before continuing
                                val paymentMethod = customer.paymentMethod as? CardPaymentMethod
                                // If the saved method is not a CardPaymentMethod, no alert is
                                // posted and no top-up starts.
                                if (paymentMethod != null) {
                                    // amount.value must already be set, otherwise the !! throws
                                    // NullPointerException inside the coroutine.
                                    viewModel.events.value =
                                        AlertEvent(
                                            AlertMessage(
                                                title = viewModel.textResolver.title(2132018429),
                                                message = viewModel.textResolver.formatText(
                                                    viewModel.currencyFormatter.format(viewModel.amount.value!!),
                                                    paymentMethod.last4Digits,
                                                    resId = 2132017281,
                                                ),
                                            ),
                                        )
                                }
                            } else {
                                // With no user, or a user without a payment method, the top-up
                                // starts at once with the current topUpId.
                                viewModel.startTopUp(
                                    viewModel.topUpId,
                                    type,
                                )
                            }
                        }
                        else -> {
                            // Every payment method type other than CARD starts the top-up without
                            // confirmation.
                            viewModel.startTopUp(
                                viewModel.topUpId,
                                type,
                            )
                        }
                    }
                }
            }
            else -> {
                val event = (value as PaymentEvent)
                // Alerts get two buttons: the positive one is handled by DialogConfirmListener
                // built with 4 and the fragment, and the negative one only dismisses the dialog.
                if (event is AlertEvent) {
                    val message = event.message
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(message.title)
                        .setMessage(message.message)
                        .setPositiveButton(
                            2132018439,
                            DialogConfirmListener(4, fragment),
                        )
                        .setNegativeButton(2132017232) { _, _ ->
                        }
                        .show()
                } else if (event is OpenPaymentWebViewUrl) {
                    val url = event.url
                    val paymentWebFragment = PaymentWebFragment()
                    val arguments = Bundle()
                    // The URL and the request key PaymentWebRequest reach the web fragment through
                    // its arguments bundle, set before it is shown on the parent fragment manager.
                    arguments.putString("ARG_WEB_URL", url)
                    arguments.putString("ARG_REQUEST_KEY", "PaymentWebRequest")
                    paymentWebFragment.arguments = arguments
                    paymentWebFragment.show(fragment.parentFragmentManager, "payment")
                } else if (event is ErrorEvent) {
                    val error = event.error
                    // Errors show a single-button dialog titled by the error source's title, with
                    // the error text as its message.
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(error.source.title)
                        .setMessage(error.errorText)
                        .setPositiveButton(2132018057) { _, _ ->
                        }
                        .show()
                } else if (event is NavigateEvent) {
                    // The host must be a ProfileActivity, otherwise this cast throws
                    // ClassCastException.
                    val activity = fragment.requireActivity() as ProfileActivity
                    val successFragment = WalletTopUpSuccessFragment()
                    // popBackStack only enqueues the pop, so it is carried out asynchronously, not
                    // before replaceFragment is called.
                    activity.supportFragmentManager.popBackStack()
                    activity.replaceFragment(
                        destination = successFragment,
                        requestKey = "WalletTopUpSuccess",
                    )
                }
            }
        }
    }
}
