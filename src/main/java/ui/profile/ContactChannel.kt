/*
 * A plain two-value enum; callers branch on the constant alone.
 */
package ui.profile

/**
 * The contact channel that could not be reached from the profile screens: the support chat or the
 * data protection officer.
 */
enum class ContactChannel {
    INTERCOM,
    DPO,
}
