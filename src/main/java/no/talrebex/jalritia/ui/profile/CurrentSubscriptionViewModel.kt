package no.talrebex.jalritia.ui.profile

import app.profile.ui.SubscriptionInfo
import app.profile.ui.ProductState
import app.profile.ui.SubscriptionState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.ui.profile.payments.LifecycleCalls as m0_2
import c8.CompositeDisposable
import app.graphql.ResourceTextResolver
import java.text.DateFormat
import java.util.Locale
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Subscription
import app.currency.DateFormats
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.area.ProductRepository
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.area.UserRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.profile.ui.CancelSubscriptionContinuation
import app.profile.ui.CurrentSubscriptionViewState
import app.profile.ui.DialogConfirmationData
import app.profile.ui.ExtraTimeAction
import app.profile.ui.RenewalChange
import app.profile.ui.SponsorLogo
import app.profile.ui.SubscriptionRepository
import app.profile.ui.updateAutoRenewal
import domain.TextWithFormat
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.SubscriptionStatus
import java.util.Date

class CurrentSubscriptionViewModel(
    val productsRepository: ProductRepository,
    val systemRepository: SystemMetadataRepository,
    val userRepository: UserRepository,
    val tripRepository: TripRepository,
    val currencyFormatter: ZlotyFormatter,
    val resourcesProvider: ResourceTextResolver
) : ViewModel() {
    val dateTimeFormat = DateFormats.newDateFormat()
    val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    var newSubscriptionState = SubscriptionState.NO_SUBSCRIPTION
    var productState = ProductState.ABSENT

    val subscriptionInfo = MutableLiveData(SubscriptionInfo(false, false))

    val loadingState = MutableLiveData(false)
    /**
     * The same object as loadingState, not a copy; writing to either changes both.
     */
    val isLoading: MutableLiveData<Boolean> = loadingState

    val processingState = MutableLiveData(false)
    val isProcessing: MutableLiveData<Boolean> = processingState

    val userState = userRepository.userState
    /**
     * Pairs the subscription with the remaining activations; the second component of the user
     * state is ignored.
     */
    val subscriptionState = m0_2.o(userState) { user -> val (subscription, remainingActivations) = user?.subscription to user?.remainingObosGiveAways
        subscription to remainingActivations
    }

    val systemState = m0_2.o(systemRepository.systemInfo) { it }

    val formEvent = SingleLiveEvent<Any>()
    val productEvent = SingleLiveEvent<Any>()
    val upgradeEvent = SingleLiveEvent<Any>()
    val closeEvent = SingleLiveEvent<Unit>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val detailsEvent = SingleLiveEvent<Any>()
    val disposables = CompositeDisposable(0)

    /** The signed-in rider, as the card binding reads it. */
    val userLiveData: LiveData<User?> = userRepository.userState
    /** The same rider, as the cancel call reads it. */
    val user: LiveData<User?> = userLiveData

    /** The server calls of this screen. */
    val repository = SubscriptionRepository(productsRepository.api)

    /** Whether a cancel is loading; the card's cancel link takes a tap while it is not. */
    val loading: LiveData<Boolean> = loadingState

    /** The renewal action: its progress and whether the renewal can be changed. */
    val _subscriptionInfo = MutableLiveData(ExtraTimeAction(isLoading = false, isEnabled = true))
    val expandedFlag: LiveData<ExtraTimeAction> = _subscriptionInfo

    /** The system sponsor's logo, shown when the system has a sponsor. */
    val userSubscription: LiveData<SponsorLogo> = systemRepository.sponsor.map { sponsor ->
        if (sponsor == null || sponsor == SystemMetadata.Sponsor.UNKNOWN) {
            SponsorLogo(false, 0)
        } else {
            SponsorLogo(true, sponsor.onLightBgLogoResId)
        }
    }

    /** The card's title shows while the rider has a subscription; it changes only when that does. */
    val expanded: LiveData<Boolean> = userLiveData.map { it?.subscription != null }.distinctUntilChanged()

    /** The card's actions: buy (Unit) or an error text, the blocked-rider warning, the two
     * confirmations, and a sponsor link. */
    val openTripsEvent = SingleLiveEvent<Any>()
    val openCancelEvent = SingleLiveEvent<Unit>()
    val openRenewEvent = SingleLiveEvent<DialogConfirmationData>()
    val openInvoiceEvent = SingleLiveEvent<DialogConfirmationData>()
    val openPaymentEvent = SingleLiveEvent<String>()

    /** The screen's state after the subscription was cancelled, and the failure text. */
    val viewState: LiveData<CurrentSubscriptionViewState> = MutableLiveData()
    val errorMessage = MutableLiveData<TextWithFormat>()

    /** Formats the renewal price. */
    val priceFormatter: ZlotyFormatter get() = currencyFormatter

    /** The rider's subscription state, as the renewal confirmation reads it. */
    val subscriptionStatus: SubscriptionState get() = newSubscriptionState

    /** Which way the renewal link changes the automatic renewal of the subscription's product. */
    val subscriptionType: RenewalChange
        get() {
            val user = userLiveData.value
            val productId = user?.subscription?.product?.id
            return if (productId != null && user.productRenewals.any { it.productId == productId }) {
                RenewalChange.DISABLE
            } else {
                RenewalChange.ENABLE
            }
        }

    /** Switches the automatic renewal of the subscription's product the way the link shows. */
    fun changeAutoRenewal() {
        val productId = userLiveData.value?.subscription?.product?.id ?: return
        val enable = subscriptionType == RenewalChange.ENABLE
        viewModelScope.launch { updateAutoRenewal(productId.value, enable) }
    }

    /** Cancels the rider's subscription. */
    fun cancelSubscription() {
        isLoading.value = true
        viewModelScope.launch { CancelSubscriptionContinuation(this@CurrentSubscriptionViewModel)(this) }
    }

    /**
     * The card's state for the rider's [subscription]: its pass, dates, duration and renewal; with
     * none (or a disabled one) the title says so and the buy action shows, as after a cancel.
     */
    fun showSubscription(subscription: Subscription?) {
        val product = subscription?.product
        val activeTo = subscription?.activeTo
        newSubscriptionState = when (subscription?.subscriptionStatus) {
            SubscriptionStatus.ACTIVATED -> if (activeTo != null && activeTo.before(Date())) SubscriptionState.EXPIRED else SubscriptionState.ACTIVE
            SubscriptionStatus.PENDING -> SubscriptionState.PENDING
            else -> SubscriptionState.NO_SUBSCRIPTION
        }
        productState = if (product != null) ProductState.PRESENT else ProductState.ABSENT
        (viewState as MutableLiveData<CurrentSubscriptionViewState>).value =
            if (newSubscriptionState == SubscriptionState.NO_SUBSCRIPTION || product == null) {
                CurrentSubscriptionViewState(isBuyActionButtonVisible = true, titleText = TextWithFormat(R.string.subscription_none))
            } else {
                val renewing = subscriptionType == RenewalChange.DISABLE
                val activeFrom = subscription.activeFrom
                CurrentSubscriptionViewState(
                    isBuyActionButtonVisible = newSubscriptionState == SubscriptionState.EXPIRED,
                    titleText = TextWithFormat(text = product.name),
                    // A pending pass starts with the first unlock, so it has no dates yet.
                    line1 = if (activeFrom != null && activeTo != null) {
                        TextWithFormat(R.string.subscription_valid_dates, dateFormat.format(activeFrom), dateFormat.format(activeTo))
                    } else {
                        TextWithFormat(R.string.profile_subscription_valid_from_first_vehicle_unlock_bike)
                    },
                    isLine1Visible = true,
                    line2 = TextWithFormat(text = formatDuration(subscription)),
                    isLine2Visible = true,
                    isFreeMinutesPerDayNoteVisible = product.freeMinutesPerDay != null,
                    freeMinutesPerDayText = TextWithFormat(R.string.subscription_free_minutes_per_day, product.freeMinutesPerDay ?: 0),
                    renewalNote = when {
                        renewing -> TextWithFormat(R.string.purchase_renewal_header)
                        activeTo != null -> TextWithFormat(R.string.subscription_renewal_off_message, dateFormat.format(activeTo))
                        else -> TextWithFormat(R.string.subscription_renewal_off_message_short)
                    },
                    isRenewalNoteVisible = true,
                    renewalCTAText = TextWithFormat(if (renewing) R.string.subscription_renewal_off_title else R.string.subscription_renewal_on_title)
                )
            }
    }


    fun formatDuration(subscription: Subscription): String {
        // The subscription must have a product; a null product throws here.
        val durationInMinutes = subscription.product!!.durationInMinutes
        // Whole hours, truncated; the Long keeps the multiplication from overflowing Int. For
        // example, 90 minutes gives 1 hour and 1500 minutes gives 25 hours.
        val d2h = (durationInMinutes * 60L / 3600L).toInt()
        // From 24 hours up, the value is shown in whole days and leftover hours are dropped, e.g.
        // 36 hours shows 1 day.
        return if (d2h >= 24) {
            resourcesProvider.formatText(
                arrayOf(
                    resourcesProvider.quantityText(R.plurals.ProfileSubscriptionValueDays, d2h / 24, false)
                ),
                R.string.ProfileSubscriptionDurationWithDailyUnlimited
            )
        } else {
            resourcesProvider.formatText(
                arrayOf(
                    resourcesProvider.quantityText(R.plurals.ProfileSubscriptionValueHours, d2h, false)
                ),
                R.string.ProfileSubscriptionDurationWithDailyUnlimited
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops every subscription added to disposables once the view model is cleared.
        disposables.dispose()
    }
}
