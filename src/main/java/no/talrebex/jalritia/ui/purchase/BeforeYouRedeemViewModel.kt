/*
 * Drives a redeem screen: a product id picks a product from the repository, and the product's
 * renewal method sets the auto-renew flag and the view state before a redeem code is sent. The
 * product feeds autoRenewEnabled through updateUiState. The product, autoRenewEnabled and
 * redeemInProgress all feed uiState through updateRedeemState, so a change to any of them rebuilds
 * the state. startRedeem checks connectivity, then runs redeem in viewModelScope. redeem reports
 * progress through redeemInProgress, failures through dialogEvent and success through
 * navigationEvent. The observer and sources added in init are removed again in onCleared.
 */
package no.talrebex.jalritia.ui.purchase

import app.analytics.Analytics
import app.area.ProductRepository
import app.area.UserRepository
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.getLocalizedErrorMessage
import app.disposables.DisposableBag
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText
import timber.log.Timber
import app.purchase.AutoRenewalViewState
import app.purchase.Event
import app.purchase.RedeemSuccess
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import domain.TextWithFormat
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.model.UipPlatformError

class BeforeYouRedeemViewModel(
    private val analytics: Analytics,
    private val networkStateHolder: NetworkStateHolder,
    val productsRepository: ProductRepository,
    private val userRepository: UserRepository,
    private val resourcesProvider: ResourceTextResolver
) : ViewModel() {

    /**
     * Must be set before startRedeem; redeem reads it once and shows an unknown-code error when it
     * is null.
     */
    var redeemCode: String? = null
    val productId = MutableLiveData<String?>()
    /**
     * switchMap drops the old repository LiveData and observes a new one each time productId
     * changes.
     */
    val product: LiveData<Product?> = productId.switchMap(productsRepository::getProduct)
    val productTitle = product.map { it?.title }
    /**
     * Runs on every productTitle emission and hands analytics the current product, not the title.
     */
    val productObserver: (String?) -> Unit = {
        Analytics.setProductRedeemed(analytics, product.value)
    }

    /**
     * Starts false; updateUiState overwrites it on every product change, so a user choice survives
     * only under the two consent methods.
     */
    val autoRenewEnabled = MediatorLiveData(false)
    val uiState = MediatorLiveData(AutoRenewalViewState())
    val dialogEvent = MutableLiveData(Event())
    val redeemInProgress = MutableLiveData(false)
    /**
     * Enabled exactly while no redeem is running.
     */
    val redeemButtonEnabled = redeemInProgress.map { !it }

    val navigationEvent = SingleLiveEvent<RedeemSuccess>()
    private val subscriptionHandle = DisposableBag(0)

    init {
        // A write here also reaches uiState through its autoRenewEnabled source, so one product
        // change can rebuild uiState twice.
        autoRenewEnabled.addSource(product) { updateUiState() }
        uiState.addSource(product) { updateRedeemState() }
        uiState.addSource(autoRenewEnabled) { updateRedeemState() }
        uiState.addSource(redeemInProgress) { updateRedeemState() }
        // observeForever has no lifecycle owner, so onCleared has to remove this observer by hand.
        productTitle.observeForever(productObserver)
    }

    override fun onCleared() {
        super.onCleared()
        subscriptionHandle.dispose()
        productTitle.removeObserver(productObserver)
        autoRenewEnabled.removeSource(product)
        uiState.removeSource(product)
        uiState.removeSource(autoRenewEnabled)
        uiState.removeSource(redeemInProgress)
    }

    /**
     * The consent methods keep the current value, while SILENT_ALL and UNATTENDED_ALL force true;
     * anything else, including a null product, gives false. For example, if the flag is true after
     * a SILENT_ALL product, it stays true when a CONSENT_ALL product follows.
     */
    private fun updateUiState() {
        val autoRenew = autoRenewEnabled.value ?: false
        val currentProduct = product.value
        val renewMethod = currentProduct?.renewOptMethod
        autoRenewEnabled.value = when (renewMethod) {
            ProductRenewalOptMethod.AUTO_RENEW_CONSENT_ALL, ProductRenewalOptMethod.AUTO_RENEW_CONSENT_SINGLE_TICKET -> autoRenew
            ProductRenewalOptMethod.AUTO_RENEW_SILENT_ALL -> true
            ProductRenewalOptMethod.UNATTENDED_ALL -> true
            else -> false
        }
    }

    private fun updateRedeemState() {
        val redeemInProgress = redeemInProgress.value ?: false
        // While redeeming, both flags go false but the previous description text is kept; uiState
        // starts with a non-null default, so the value is there.
        if (redeemInProgress) {
            val state = uiState.value!!
            uiState.value = AutoRenewalViewState(false, false, state.descriptionText)
        } else {
            val autoRenew = autoRenewEnabled.value ?: false
            val currentProduct = product.value
            val renewOptMethod = currentProduct?.renewOptMethod

            // prepare view state
            val state: AutoRenewalViewState = when (renewOptMethod) {
                // Both consent methods build the same state: first flag true, and second flag
                // mirroring autoRenewEnabled.
                ProductRenewalOptMethod.AUTO_RENEW_CONSENT_ALL -> {
                    AutoRenewalViewState(
                        true,
                        autoRenew,
                        redeemLabel()
                    )
                }
                // Silent renewal fixes the second flag to true whatever autoRenewEnabled holds.
                ProductRenewalOptMethod.AUTO_RENEW_SILENT_ALL -> {
                    AutoRenewalViewState(
                        false,
                        true,
                        redeemLabel()
                    )
                }
                ProductRenewalOptMethod.AUTO_RENEW_CONSENT_SINGLE_TICKET -> {
                    AutoRenewalViewState(
                        true,
                        autoRenew,
                        redeemLabel()
                    )
                }
                // This branch and unmatched methods, including a null product, fall back to the
                // constructor's default description.
                ProductRenewalOptMethod.UNATTENDED_ALL -> {
                    AutoRenewalViewState(false, false)
                }
                else -> {
                    Timber.w("Unknown renewOptMethod used: $renewOptMethod")
                    AutoRenewalViewState(false, false)
                }
            }
            uiState.value = state
        }
    }

    /**
     * Joins the two resource texts with a single space.
     */
    private fun redeemLabel(): String = with(resourcesProvider) {
        resolveText(R.string.purchase_pricing_tile_button) + " " + formatText(R.string.redeem_fragment_action_text)
    }

    private fun showError(exception: Exception) {
        // Clearing the flag re-enables the button and lets updateRedeemState rebuild the full
        // state.
        redeemInProgress.value = false // inform the view
        val error = getLocalizedErrorMessage(exception, resourcesProvider)
        dialogEvent.value = Event(TextWithFormat(text = error), consumeExisting = true)
    }

    private suspend fun redeem() {
        // Copied to a local so the null check smart-casts, which the var property cannot do.
        val redeemCode = redeemCode
        if (redeemCode == null) {
            // Returns before redeemInProgress is touched, so the button stays enabled.
            showError(UipPlatformError(UipPlatformError.ServerErrorCode.ERR_VALUE_CODE_UNKNOWN))
            return
        }

        // Clears any earlier dialog before the request starts.
        dialogEvent.value = Event(null)
        redeemInProgress.value = true
        // Read once here, so a toggle change during the request is not sent.
        val autoRenew = autoRenewEnabled.value ?: false
        try {
            val user = productsRepository.redeemProductForExistingUser(redeemCode, autoRenew)
            userRepository.setCurrentUser(user)
            analytics.logAction("Onboarding", "Redeem successful - existing user")
            Timber.d("Redeem for existing user successful")

            redeemInProgress.value = false // inform the view
            navigationEvent.value = RedeemSuccess
        } catch (e: Exception) {
            Timber.e(e, "An error occurred attempting to redeem for existing user")
            analytics.logAction("Onboarding", "Redeem failed - unspecified")
            showError(e)
        }
    }

    fun startRedeem() {
        // Check for internet connectivity and start the flow.
        if (!networkStateHolder.isOnline.get()) {
            Timber.d("No network. Cannot proceed.")
            val error = TextWithFormat(R.string.program_list_no_internet_error_text)
            dialogEvent.value = Event(error, consumeExisting = true)
        } else {
            // proceed with redeem
            viewModelScope.launch {
                redeem()
            }
        }
    }

    companion object {
        /** The recompute the redeem actions run for each uiState source. */
        fun updateRedeemState(viewModel: BeforeYouRedeemViewModel) = viewModel.updateRedeemState()
    }
}
