/*
 * Two constants whose ordinals, not names, carry the placement, so their order must not change.
 */
package ui.obos

/**
 * Where the OBOS share-day-pass panel is placed; its ordinal is the panel's
 * "KEY_OBOS_SCREEN_PLACEMENT" argument (0: the onboarding profile step, with side padding; 1: the
 * profile screen).
 */
enum class ObosPlacement {
    PROFILE,
    ACCOUNT
}
