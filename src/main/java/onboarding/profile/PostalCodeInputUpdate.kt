/*
 * Postal code step input state: validity, change flag and the entered code.
 */
package onboarding.profile

internal data class PostalCodeInputUpdate(
    override val isValid: Boolean,
    override val isChanged: Boolean,
    val postalCode: String,
) : DataInputItemState()
