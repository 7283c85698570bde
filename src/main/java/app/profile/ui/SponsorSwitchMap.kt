/*
 * Maps each sponsor's ordinal to a branch: ATB is 1, FOODORA is 2, and every other sponsor is 0,
 * meaning no link.
 */
package app.profile.ui

import no.talrebex.jalritia.model.SystemMetadata

/**
 * The branch each sponsor takes in the card's sponsor-link `when`, by ordinal (0 = no link).
 */
object SponsorSwitchMap {
    @JvmField
    val sponsorCases: IntArray = IntArray(SystemMetadata.Sponsor.values().size).also {
        it[SystemMetadata.Sponsor.ATB.ordinal] = 1
        it[SystemMetadata.Sponsor.FOODORA.ordinal] = 2
    }
}
