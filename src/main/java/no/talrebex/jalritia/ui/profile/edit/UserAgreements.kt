package no.talrebex.jalritia.ui.profile.edit

import no.talrebex.jalritia.model.User

/** The stored rider carries no agreement flags: unknown (null), so the agreements prompt stays hidden. */
val User.hasAgreements: Boolean? get() = null

/** See [hasAgreements]: unknown (null). */
val User.optOut: Boolean? get() = null
