/*
 * Backs a payment-method and wallet screen: suspend actions call the remote sources to fetch the
 * rider, turn the wallet on or off and add, replace or remove a card, then store the result in the
 * user repository. Each action sets `loading` to true first and clears it when done. One-shot
 * results such as web-view redirects, toasts and loading signals go out through `events`. Two
 * MediatorLiveData rebuild the card banner and the wallet panel whenever the user, trip, loading
 * or metadata sources change, so the buttons hide while an action is in flight. `onCleared`
 * detaches every source that `init` added.
 */
package no.talrebex.jalritia.ui.profile.payments

import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import disposables.DisposableContainer

import timber.log.Timber

import java.text.DateFormat

import no.talrebex.jalritia.R
import app.area.PaymentsRepository
import app.area.RemoteSourceHolder
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.area.UserRepository
import app.currency.DateFormats
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.currency.getCauseMessage
import app.currency.getLocalizedErrorMessage
import app.graphql.ResourceTextResolver
import app.wallet.LoadingState
import app.wallet.OpenWebViewEvent
import app.wallet.PaymentCardBannerViewState
import app.wallet.RenewalOptMethodMapping
import app.wallet.ShowMessageEvent
import app.wallet.WalletAction
import app.wallet.WalletEnabledEvent
import app.wallet.WalletViewState
import domain.TextWithFormat
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.PaymentMethodServerError
import no.talrebex.jalritia.model.WalletEnablement
import no.talrebex.jalritia.model.WalletTransaction
import ui.profile.ChangeObserver

/**
 * Only `walletRepository` is public; `tripRepository` is not kept as a field and is read once to
 * initialise `tripDetails`.
 */
class PaymentMethodViewModel(
    private val paymentsRepository: PaymentsRepository,
    private val resourcesProvider: ResourceTextResolver,
    tripRepository: TripRepository,
    private val userRepository: UserRepository,
    val walletRepository: RemoteSourceHolder,
    private val currencyFormatter: ZlotyFormatter,
    private val systemRepository: SystemMetadataRepository,
) : ViewModel() {

    /**
     * Formats the `createdAt` of `walletTransaction` for the "balance as of" line in the wallet
     * panel.
     */
    private val dateFormat: DateFormat = DateFormats.dateFormat()

    private val disposables = DisposableContainer(0)

    val user = userRepository.userState
    val systemMetadata = systemRepository.metadataLiveData
    /**
     * Read as a Boolean in both update methods, where true means a trip is in progress and a null
     * value counts as false.
     */
    val tripDetails = tripRepository.locationState
    /**
     * Only its `createdAt` is read; while it is null, the enabled wallet panel shows an empty
     * message.
     */
    val walletTransaction = MutableLiveData<WalletTransaction?>()
    /**
     * Starts false and feeds both mediators, so `showLoading`/`hideLoading` re-render the banner
     * and the panel, hiding their action buttons.
     */
    val loading = MutableLiveData(false)

    val paymentMethodState = MediatorLiveData<PaymentCardBannerViewState>()
    val walletState = MediatorLiveData<WalletViewState>()

    /**
     * Carries values of mixed types (WalletEnabledEvent, OpenWebViewEvent, LoadingState,
     * ShowMessageEvent), so the observer has to check each event's type.
     */
    val events = SingleLiveEvent<Any>()

    /**
     * `user`, `tripDetails` and `loading` are sources of both mediators, so one change to any of
     * them recomputes both view states.
     */
    init {
        paymentMethodState.addSource(user, ChangeObserver { updatePaymentMethodState() })
        paymentMethodState.addSource(tripDetails, ChangeObserver { updatePaymentMethodState() })
        paymentMethodState.addSource(loading, ChangeObserver { updatePaymentMethodState() })

        walletState.addSource(systemMetadata, ChangeObserver { updateWalletState() })
        walletState.addSource(user, ChangeObserver { updateWalletState() })
        walletState.addSource(tripDetails, ChangeObserver { updateWalletState() })
        walletState.addSource(loading, ChangeObserver { updateWalletState() })
        walletState.addSource(walletTransaction, ChangeObserver { updateWalletState() })
    }

    /**
     * Fetches with `false`, where `enableWallet` passes `true`; any failure shows the cause
     * message, and the `finally` clears loading on every path.
     */
    suspend fun reloadUserData() {
        showLoading()
        try {
            val user = walletRepository.remoteSource.fetchUser(false)
            userRepository.setCurrentUser(user)
        } catch (ex: Exception) {
            showMessage(ex.getCauseMessage())
        } finally {
            hideLoading()
        }
    }

    /**
     * The rider is stored whether or not the wallet came back enabled; WalletEnabledEvent is sent
     * only when `hasWalletEnabled()` is true.
     */
    suspend fun enableWallet() {
        showLoading()
        try {
            val user = walletRepository.remoteSource.fetchUser(true)
            userRepository.setCurrentUser(user)
            if (user.hasWalletEnabled()) {
                events.value = WalletEnabledEvent
            }
        } catch (ex: Exception) {
            showMessage(ex.getCauseMessage())
        } finally {
            hideLoading()
        }
    }

    /**
     * Unlike the other actions, this one has no `finally`: the catch clears loading itself and
     * returns before the sync, so a failed disable leaves the stored rider untouched.
     */
    suspend fun disableWallet() {
        showLoading()
        // The server turns the wallet off; the sync below shows the rider as the server then holds it.
        try {
            walletRepository.remoteSource.setWalletEnabled(false)
        } catch (ex: Exception) {
            Timber.w(ex, "Could not disable the wallet")
            hideLoading()
            showMessage(ex.getCauseMessage())
            return
        }
        userRepository.syncCurrentUser()
        hideLoading()
        // Sends a LoadingState event to the observer; this is separate from the `loading` LiveData
        // cleared on the line above.
        postLoadingState(true)
        showMessageRes(R.string.wallet_toast_disabled)
    }

    /**
     * The server's answer is only a redirect URL, which goes to the UI as OpenWebViewEvent; a
     * failure goes through `showError`, which also posts LoadingState(false).
     */
    suspend fun addCard() {
        showLoading()
        try {
            val result = paymentsRepository.remoteSource.addCard()
            events.value = OpenWebViewEvent(result.redirectUrl)
        } catch (ex: Exception) {
            Timber.e(ex, "An error occurred while adding card")
            showError(ex)
        } finally {
            hideLoading()
        }
    }

    /**
     * Same flow as `addCard`, only calling `replaceCard` on the remote source.
     */
    suspend fun replaceCard() {
        showLoading()
        try {
            val result = paymentsRepository.remoteSource.replaceCard()
            events.value = OpenWebViewEvent(result.redirectUrl)
        } catch (ex: Exception) {
            Timber.e(ex, "An error occurred while replacing card")
            showError(ex)
        } finally {
            hideLoading()
        }
    }

    suspend fun removeCard() {
        showLoading()
        try {
            paymentsRepository.remoteSource.removeCard()
            // Clears the card locally without a refetch; if no rider is loaded, `copy` is skipped
            // and null is passed to `setCurrentUser`.
            val userData = user.value?.copy(paymentMethod = null)
            userRepository.setCurrentUser(userData)
            postLoadingState(true)
            showMessageRes(R.string.wallet_toast_card_removed)
        } catch (ex: Exception) {
            Timber.e(ex, "An error occurred while removing card")
            // A refusal of the server's shows its own reason.
            if (ex is PaymentMethodServerError) showMessage(ex.message ?: "") else showError(ex)
        } finally {
            hideLoading()
        }
    }

    /**
     * With a stored payment method, the banner shows brand, last four digits and expiry, and may
     * offer delete; otherwise it offers adding a card. For example, a removable card with
     * `hasUnpaidOrders` true shows the change button but hides delete.
     */
    fun updatePaymentMethodState() {
        val userData = user.value
        val isLoading = loading.value ?: false
        paymentMethodState.value = if (userData != null && userData.hasPaymentMethod()) {
            val hasActiveTrip = tripDetails.value ?: false
            // Assumes `hasPaymentMethod()` implies a CardPaymentMethod; any other type here throws
            // ClassCastException.
            val paymentCard = userData.paymentMethod as CardPaymentMethod
            val canRemove = paymentCard.isRemovable && !userData.hasUnpaidOrders && !hasActiveTrip
            val last4Digits = resourcesProvider.formatText(arrayOf(paymentCard.last4Digits), R.string.payment_method_last_4)
            val cardExpiryFirst = resourcesProvider.formatText(arrayOf(paymentCard.expiryText), R.string.payment_card_expiry_1)
            val cardExpirySecond = resourcesProvider.formatText(arrayOf(paymentCard.expiryText), R.string.payment_card_expiry_2)
            // Both expiry strings are formatted first; a card that is not expired gets
            // `payment_card_expiry_2` and an expired one gets `payment_card_expiry_1`.
            val cardExpiryText = if (!paymentCard.isExpired) cardExpirySecond else cardExpiryFirst
            PaymentCardBannerViewState(
                title = TextWithFormat(text = "${paymentCard.displayBrand} $last4Digits"),
                subtitle = TextWithFormat(text = cardExpiryText),
                changeLabel = R.string.wallet_card_change,
                changeEvent = RenewalOptMethodMapping.CARD_CHANGE,
                showChangeButton = !isLoading,
                deleteLabel = R.string.wallet_card_delete,
                deleteEvent = RenewalOptMethodMapping.CARD_DELETE,
                showDeleteButton = canRemove && !isLoading,
            )
        } else {
            PaymentCardBannerViewState(
                title = TextWithFormat(stringResId = R.string.wallet_add_card_title),
                subtitle = TextWithFormat(stringResId = R.string.wallet_add_card_description),
                changeLabel = R.string.wallet_add_card_cta,
                changeEvent = RenewalOptMethodMapping.CARD_ADD,
                showChangeButton = !isLoading,
                deleteLabel = null,
                deleteEvent = null,
                showDeleteButton = false,
            )
        }
    }

    /**
     * Builds one of three panels: hidden when metadata is missing or says unsupported, a balance
     * panel when the rider's wallet is enabled, or an enable prompt otherwise.
     */
    fun updateWalletState() {
        val isWalletSupported = systemMetadata.value?.isWalletSupported ?: false
        val walletBalance = user.value?.walletBalance() ?: 0.0
        val hasWalletEnabled = user.value?.hasWalletEnabled() ?: false
        val isLoading = loading.value ?: false
        val hasTripInProgress = tripDetails.value ?: false
        // Debt is judged from the balance, not from `hasUnpaidOrders`: -12.5 gives true and hides
        // the disable button, while 0.0 gives false.
        val unpaidOrders = walletBalance < 0.0
        // A FORCED enablement keeps the rider from disabling the wallet; with no metadata this is
        // false.
        val disableOption = systemMetadata.value?.walletEnablement == WalletEnablement.FORCED

        walletState.value = if (isWalletSupported) {
            if (hasWalletEnabled) {
                // The disable button needs all four of: not loading, no trip, no negative balance
                // and no forced enablement; top-up needs only not loading.
                WalletViewState(
                    isVisible = true,
                    drawableResId = R.drawable.ic_wallet,
                    balance = TextWithFormat(text = currencyFormatter.format(walletBalance)),
                    message = walletTransaction.value?.let { transaction ->
                        TextWithFormat(stringResId = R.string.wallet_balance_as_of, args = arrayOf(dateFormat.format(transaction.createdAt)))
                    } ?: TextWithFormat(),
                    actionLabel = R.string.wallet_balance_top_up,
                    actionEvent = WalletAction.WALLET_TOP_UP,
                    showActionButton = !isLoading,
                    secondaryActionLabel = R.string.wallet_disable,
                    secondaryActionEvent = WalletAction.WALLET_DISABLE,
                    showSecondaryActionButton = !isLoading && !hasTripInProgress && !unpaidOrders && !disableOption,
                )
            } else {
                // The enable button is hidden during a trip or while loading; the secondary-action
                // fields are left to the WalletViewState defaults.
                WalletViewState(
                    isVisible = true,
                    drawableResId = R.drawable.ic_wallet,
                    balance = TextWithFormat(stringResId = R.string.wallet_not_enabled_title),
                    message = TextWithFormat(stringResId = R.string.wallet_not_enabled_description),
                    actionLabel = R.string.wallet_not_enabled_cta,
                    actionEvent = WalletAction.WALLET_ENABLE,
                    showActionButton = !isLoading && !hasTripInProgress
                )
            }
        } else {
            // Every other field falls back to the WalletViewState defaults.
            WalletViewState(
                isVisible = false
            )
        }

    }

    /**
     * Posts LoadingState(false) before a localized message built with `resourcesProvider`, whereas
     * `showMessage` callers pass the raw cause message.
     */
    fun showError(error: Exception) {
        postLoadingState(false)
        showMessage(error.getLocalizedErrorMessage(resourcesProvider))
    }

    fun hideLoading() {
        loading.value = false
    }

    /**
     * Only sends an event; it never changes `loading`, which the mediators observe.
     */
    fun postLoadingState(isLoading: Boolean) {
        events.value = LoadingState(isLoading = isLoading)
    }

    fun showLoading() {
        loading.value = true
    }

    fun showMessageRes(@StringRes message: Int) {
        events.value = ShowMessageEvent(message = TextWithFormat(stringResId = message))
    }

    fun showMessage(message: String) {
        events.value = ShowMessageEvent(message = TextWithFormat(text = message))
    }

    /**
     * Removes each source added in `init`, three from the banner and five from the wallet panel,
     * then disposes the container.
     */
    override fun onCleared() {
        super.onCleared()
        paymentMethodState.removeSource(user)
        paymentMethodState.removeSource(tripDetails)
        paymentMethodState.removeSource(loading)
        walletState.removeSource(systemMetadata)
        walletState.removeSource(user)
        walletState.removeSource(tripDetails)
        walletState.removeSource(loading)
        walletState.removeSource(walletTransaction)
        disposables.dispose()
    }

}
