/*
 * Name input state: the full name text plus validity and changed flags.
 */
package onboarding.profile

data class NameInputUpdate(
    override val isValid: Boolean,
    override val isChanged: Boolean,
    val fullName: String
) : DataInputItemState()
