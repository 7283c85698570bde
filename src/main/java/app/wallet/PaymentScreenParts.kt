/*
 * Connects the payment method screen to its views and view model. binding wraps the fragment's
 * current view, so it is null before the view exists or after it is gone, and each access builds
 * fresh wrappers that look their views up again. The banner and panel wrappers resolve formatted
 * text against their own views' contexts. payOrders catches any failure and passes it to
 * showError. The remove dialogs' confirm button launches card removal in the screen's lifecycle
 * scope, so that work is cancelled when the fragment is destroyed.
 */
package app.wallet

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import domain.TextWithFormat
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodFragment
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel

// The parts of the payment card and wallet screen that PaymentEventHandler names: its screen, the
// screen's views and view model, its actions and events, and the remove dialogs' button.

/** The payment card and wallet screen. */
typealias SupportDialog = PaymentMethodFragment

/** The screen's view model (the one its viewModels() gives). */
fun SupportDialog.paymentMethodViewModel(): PaymentMethodViewModel =
    ViewModelProvider(this)[PaymentMethodViewModel::class.java]

/** The screen's views while it has them. */
val SupportDialog.binding: PaymentMethodBinding?
    get() = view?.let { PaymentMethodBinding(it) }

/** The views of layout/fragment_payment_method.xml: the card banner and the wallet panel. */
class PaymentMethodBinding(val root: View) {
    /**
     * Created on every binding access, so these wrappers are never kept between accesses.
     */
    val cardBanner = PaymentCardBanner(root)
    /**
     * Despite its name this is a WalletPanel, so it reads the wallet_ ids, not the card_ ones.
     */
    val cardBannerView = WalletPanel(root)

    /** Buttons wait while the screen loads. */
    fun setLoading(isLoading: Boolean) {
        // All four buttons are toggled together, and each id must be found under root or setting
        // isEnabled throws.
        listOf(R.id.card_primary_button, R.id.card_secondary_button, R.id.wallet_primary_button, R.id.wallet_secondary_button)
            .forEach { root.findViewById<Button>(it).isEnabled = !isLoading }
    }

    fun refresh() {
        // Only schedules a redraw; the texts and enabled states come from setViewState and
        // setLoading.
        root.invalidate()
    }
}

/** The card banner's title and subtitle. */
class PaymentCardBanner(root: View) {
    private val title: TextView = root.findViewById(R.id.card_title)
    private val subtitle: TextView = root.findViewById(R.id.card_subtitle)

    fun setViewState(viewState: PaymentCardBannerViewState) {
        title.text = viewState.title.resolve(title.context)
        subtitle.text = viewState.subtitle.resolve(subtitle.context)
    }
}

/** The wallet panel's title and subtitle. */
class WalletPanel(root: View) {
    private val title: TextView = root.findViewById(R.id.wallet_title)
    private val subtitle: TextView = root.findViewById(R.id.wallet_subtitle)

    fun setViewState(viewState: WalletViewState) {
        // The subtitle copies the title's visibility, so the two always show or hide together, and
        // both texts are still set while hidden.
        title.visibility = if (viewState.isVisible) View.VISIBLE else View.GONE
        subtitle.visibility = title.visibility
        title.text = viewState.title.resolve(title.context)
        subtitle.text = viewState.subtitle.resolve(subtitle.context)
    }
}

/** The card banner's name for the payment method state. */
val PaymentMethodViewModel.cardBannerState get() = paymentMethodState

/** Pays off the rider's unpaid orders (PayoffUnpaidOrders), then reloads the rider. */
suspend fun PaymentMethodViewModel.payOrders() {
    // reloadUserData runs only after the request returns, and any Exception from either call goes
    // to showError instead of propagating.
    try {
        walletRepository.api.getUnpaidOrders()
        reloadUserData()
    } catch (e: Exception) {
        showError(e)
    }
}

/** The card banner's actions. */
enum class ExtraTimeAction {
    Add,
    Replace,
}

/** The orders panel's actions. */
enum class OrdersInfoAction {
    Pay,
    Secondary,
}

object ShowRemoveCardDialog : PaymentEvent()

object ShowRemoveDialog : PaymentEvent()

object OpenWalletTopUp : PaymentEvent()

object OpenWalletTopUpFromOrder : PaymentEvent()

data class PaymentMethodUpdated(val updated: Boolean) : PaymentEvent()

data class ShowToast(val message: TextWithFormat) : PaymentEvent()

/** The remove dialogs' confirm button: removes the payment card. */
class DialogClickListener(
    private val fragment: SupportDialog,
    @Suppress("unused") private val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * Neither the dialog nor which is read, so any button wired to this listener starts
     * removeCard.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.paymentMethodViewModel()
        fragment.lifecycleScope.launch { viewModel.removeCard() }
    }
}
