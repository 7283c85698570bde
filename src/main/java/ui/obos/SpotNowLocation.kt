/*
 * A placement enum that is read by ordinal, plus one alias.
 */
package ui.obos

/**
 * The OBOS share-day-pass panel's placement, by the "KEY_OBOS_SCREEN_PLACEMENT" ordinal: CLAIM (0,
 * the onboarding profile step) or RETURN (1, the profile screen).
 */
enum class SpotNowLocation {
    CLAIM,
    RETURN;

    /**
     * PROFILE is the CLAIM instance itself, so values() still has two entries and PROFILE.ordinal
     * is 0.
     */
    companion object {
        /** The view model's starting tab, the profile tab: the first placement. */
        val PROFILE = CLAIM
    }
}
