/*
 * Exposes bannerState, which is true when the system metadata lists at least one entry in
 * paymentBlockStationIds.
 */
package no.talrebex.jalritia.ui.profile.payments

import app.area.SystemMetadataRepository
import androidx.lifecycle.LiveData as T_2
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.ui.profile.payments.LifecycleCalls as m0_2

class PaymentWrapperViewModel(systemRepository: SystemMetadataRepository) : ViewModel() {
    val bannerState: T_2<Boolean> =
        m0_2.o(m0_2.o(systemRepository.metadataLiveData) { it.paymentBlockStationIds }) { it.isNotEmpty() }
}
