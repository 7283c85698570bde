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
