/*
 * Email input state: the address, two consent flags, plus validity and changed flags.
 */
package onboarding.profile

data class EmailInputUpdate(
    override val isValid: Boolean,
    override val isChanged: Boolean,
    val email: String,
    val isEmailConsentGiven: Boolean,
    val isEmailExternalPromotionsConsentGiven: Boolean
) :
    DataInputItemState()
