package app.request.adapters

import app.graphql.adapter.GeneratedTypeAdapter

/**
 * Writes a PartnerMilanAtmInput.
 */
val PartnerMilanATMInputAdapter = GeneratedTypeAdapter.partnerMilanAtmInput
