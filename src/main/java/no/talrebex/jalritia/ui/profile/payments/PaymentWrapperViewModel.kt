package no.talrebex.jalritia.ui.profile.payments

import app.area.SystemMetadataRepository
import androidx.lifecycle.T_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.m0_2

class PaymentWrapperViewModel(systemRepository: SystemMetadataRepository) : ViewModel() {
    /**
     * True whenever the system metadata lists any payment-blocked station ids.
     */
    val bannerState: T_2<Boolean> =
        m0_2.o(m0_2.o(systemRepository.metadataLiveData) { it.paymentBlockStationIds }) { it.isNotEmpty() }
}
