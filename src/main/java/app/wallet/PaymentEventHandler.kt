/*
 * Handles UI events for a payment method dialog fragment as a plain function object, with the kind
 * of event fixed at construction by eventType. Each invoke casts its payload to the type that this
 * kind expects: 0 is banner state, 1 is an extra-time action, 2 is wallet state, 3 is an
 * orders-info action, and any other number is a PaymentEvent. Actions are checked against the
 * current view model state and then either launch a view model call or post a follow-up event.
 * PaymentEvents become navigation, fragment results, toasts or confirmation dialogs.
 */
package app.wallet

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpFragment
import ui.obos.DialogPositiveListener as DialogButtonListener
import ui.payment.PaymentWebFragment

class PaymentEventHandler(
    val fragment: SupportDialog,
    val eventType: Int,
) : (Any) -> Unit {

    /**
     * A payload that does not match the type expected for eventType fails the cast with a
     * ClassCastException.
     */
    override fun invoke(eventData: Any) {
        when (eventType) {
            0 -> {
                val viewState = eventData as PaymentCardBannerViewState
                // A null binding or a null banner drops the update silently.
                fragment.binding?.cardBanner?.setViewState(viewState)
            }
            1 -> {
                val action = eventData as ExtraTimeAction
                val viewModel = fragment.paymentMethodViewModel()

                when (action) {
                    ExtraTimeAction.Add -> {
                        // Launched in viewModelScope, so the call is cancelled when the view model
                        // is cleared and is not tied to this fragment.
                        viewModel.viewModelScope.launch {
                            viewModel.enableWallet()
                        }
                    }

                    ExtraTimeAction.Replace -> {
                        val cardBannerViewState = viewModel.cardBannerState.value
                        val secondaryButtonAction = cardBannerViewState?.secondaryButtonAction

                        // Removal is offered only when the banner currently shows delete as its
                        // secondary button; a null banner state does nothing.
                        if (secondaryButtonAction == BannerButtonAction.DeletePaymentMethod) {
                            // postValue delivers on the main thread, and observers only see the
                            // last value posted before delivery.
                            viewModel.events.postValue(ShowRemoveCardDialog)
                        }
                    }

                    else -> Unit
                }

            }

            2 -> {
                val viewState = eventData as WalletViewState
                val binding = fragment.binding

                // run makes the binding the receiver, so setLoading, cardBannerView and refresh
                // are called on it, and a null binding skips the whole block.
                binding?.run {

                    if (viewState.isVisible) {
                        setLoading(true)
                        cardBannerView.setViewState(viewState)
                    } else {
                        setLoading(false)
                    }

                    // refresh runs whether or not the wallet state is visible.
                    refresh()
                }
            }

            3 -> {
                val action = eventData as OrdersInfoAction
                val viewModel = fragment.paymentMethodViewModel()
                // Pay is checked against the wallet's current primary button: PayUnpaidOrders pays
                // the orders, EnableWallet opens top-up, and any other or missing action does
                // nothing.
                val buttonAction = viewModel.walletState.value?.primaryButtonAction

                if (action == OrdersInfoAction.Pay) {
                    when (buttonAction) {
                        WalletButtonAction.PayUnpaidOrders -> {
                            viewModel.viewModelScope.launch {
                                viewModel.payOrders()
                            }
                        }

                        WalletButtonAction.EnableWallet -> {
                            viewModel.events.postValue(OpenWalletTopUpFromOrder)
                        }

                        else -> Unit
                    }
                } else if (action == OrdersInfoAction.Secondary) {
                    val secondaryButtonAction = viewModel.walletState.value?.secondaryButtonAction
                    if (secondaryButtonAction == WalletButtonAction.DeletePaymentMethod) {
                        viewModel.events.postValue(ShowRemoveDialog)
                    }
                }
            }

            else -> {

                when (val event = eventData as PaymentEvent) {
                    is OpenWebViewEvent -> {
                        // Throws a ClassCastException if the host activity is not a
                        // ProfileActivity; both top-up branches make the same cast.
                        val activity = fragment.requireActivity() as ProfileActivity
                        val paymentUrl = event.redirectUrl

                        PaymentWebFragment()
                            .apply {
                                arguments = Bundle()
                                    .apply {
                                        // Both values travel as fragment arguments, so they
                                        // survive the dialog being recreated.
                                        putString("ARG_WEB_URL", paymentUrl)
                                        putString("ARG_REQUEST_KEY", "PaymentMethodWebUpdateRequest")
                                    }
                            }
                            .show(
                                activity.supportFragmentManager,
                                "PaymentCardUpdateWeb",
                            )
                    }

                    is PaymentMethodUpdated -> {
                        // Reports the update outcome under KEY_PAYMENT_METHOD_UPDATED to whichever
                        // listener is registered for PaymentMethodUpdateRequest.
                        val result = bundleOf("KEY_PAYMENT_METHOD_UPDATED" to event.updated)
                        fragment.setFragmentResult("PaymentMethodUpdateRequest", result)
                    }

                    is ShowToast -> {
                        Toast.makeText(
                            fragment.requireContext(),
                            event.message.resolve(fragment.requireContext()),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is ShowRemoveCardDialog -> {
                        // Differs from the ShowRemoveDialog branch only in its message text and in
                        // the numbers passed to the button listeners.
                        AlertDialog.Builder(fragment.requireContext())
                            .setMessage(fragment.getString(R.string.payment_method_remove_message_order))
                            .setPositiveButton(
                                R.string.common_ok,
                                DialogClickListener(fragment, 1)
                            )
                            .setNegativeButton(
                                R.string.common_cancel,
                                DialogButtonListener(10)
                            )
                            .show()
                    }

                    is OpenWalletTopUp -> {
                        val activity = fragment.requireActivity() as ProfileActivity
                        // OpenWalletTopUp and OpenWalletTopUpFromOrder both replace the current
                        // fragment with a new WalletTopUpFragment tagged WalletTopUp.
                        activity.replaceFragment(
                            fragment = WalletTopUpFragment(),
                            tag = "WalletTopUp"
                        )
                    }

                    is OpenWalletTopUpFromOrder -> {
                        val activity = fragment.requireActivity() as ProfileActivity
                        activity.replaceFragment(
                            fragment = WalletTopUpFragment(),
                            tag = "WalletTopUp"
                        )
                    }

                    is ShowRemoveDialog -> {
                        AlertDialog.Builder(fragment.requireContext())
                            .setMessage(fragment.getString(R.string.payment_method_remove_message))
                            .setPositiveButton(
                                R.string.common_ok,
                                DialogClickListener(fragment, 0)
                            )
                            .setNegativeButton(
                                R.string.common_cancel,
                                DialogButtonListener(9)
                            )
                            .show()
                    }
                }
            }
        }
    }
}
