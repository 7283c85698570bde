package no.talrebex.jalritia.ui.profile.payments

import no.talrebex.jalritia.model.SystemMetadata

/** The system metadata lists no payment-blocked stations (the backend sends none): empty. */
val SystemMetadata.paymentBlockStationIds: List<String> get() = emptyList()
