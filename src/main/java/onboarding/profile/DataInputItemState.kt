/*
 * Subclasses supply isValid and isChanged, and both helpers derive from them. For example, a valid
 * but unchanged answer counts as answered but not confirmed.
 */
package onboarding.profile

/**
 * What the rider entered in one step of the profile wizard.
 */
abstract class DataInputItemState {
    abstract val isValid: Boolean
    abstract val isChanged: Boolean

    /** The step holds a valid answer. */
    fun isAnswered(): Boolean = isValid

    /** The step holds a valid answer that differs from the stored profile, so it is saved. */
    fun isConfirmed(): Boolean = isValid && isChanged
}
