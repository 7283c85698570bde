/*
 * Publishes the user and system conditions for starting a trip as a SessionEvent LiveData, without
 * any station or location. Four sources feed one MediatorLiveData. Each emission runs the
 * companion updater, which rereads all four and replaces the whole event.
 */
package app.welbebex

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.area.UserRepository
import app.currency.NetworkStateHolder

class UserStatusViewModel(
    private val systemRepository: SystemMetadataRepository,
    userRepository: UserRepository,
    tripRepository: TripRepository,
    networkStateHolder: NetworkStateHolder,
) {
    private val systemMetadata = systemRepository.metadataLiveData
    private val inOpeningHours = systemRepository.insideOpeningHours.map { it as Boolean }
    private val user = userRepository.userState
    private val tripState = tripRepository.locationState

    /**
     * Starts as the default SessionEvent with isDefined false until both metadata and user exist.
     */
    val tripStatus = MediatorLiveData<SessionEvent>(SessionEvent())

    init {
        tripStatus.addSource(systemMetadata) { updateTripStatus(this) }
        tripStatus.addSource(inOpeningHours) { updateTripStatus(this) }
        tripStatus.addSource(user) { updateTripStatus(this) }
        tripStatus.addSource(tripState) { updateTripStatus(this) }
    }

    companion object {
        /**
         * Needs system metadata and the user; if either is null, the default event is published.
         * The riding flag comes from the trip repository's locationState and reads as false before
         * its first value, as the opening-hours flag does. Opening hours go through the
         * repository's isInsideOpeningHours, the same call the station check makes.
         */
        private fun updateTripStatus(
            viewModel: UserStatusViewModel
        ) {
            val sysMeta = viewModel.systemMetadata.value
            val user = viewModel.user.value
            val status = if (sysMeta != null && user != null) {
                val isRiding = viewModel.tripState.value ?: false
                val inOpeningHours = viewModel.inOpeningHours.value ?: false
                val isInsideOpeningHoursOrEverywhereIfTest = viewModel.systemRepository.isInsideOpeningHours(
                    inOpeningHours
                )
                SessionEvent(
                    isDefined = true,
                    isRiding = isRiding,
                    userHasSuperpowers = user.superpowers,
                    isSystemInSeason = sysMeta.inSeason,
                    isSystemInOpeningHours = isInsideOpeningHoursOrEverywhereIfTest,
                    userHasSubscription = user.hasSubscription(),
                    userHasRequiredPaymentMethod = !user.hasToAddPaymentMethod(),
                    userHasToUpdateExpiredPaymentMethod = user.hasToUpdateExpiredPaymentMethod(),
                    isSystemSuspendingDebtor = sysMeta.suspendDebtorEnabled,
                    userHasUnpaidOrders = user.hasUnpaidOrders,
                    userHasUnpaidInvoices = user.hasUnpaidInvoices,
                    isUserWalletBalanceLow = user.hasLowWalletBalance(sysMeta),
                    isUserBlocked = user.isBlocked
                )
            } else
                SessionEvent()
            // Assigned through value, so it must run on the main thread, where LiveData delivers
            // source changes.
            viewModel.tripStatus.value = status
        }
    }
}
