/*
 * Birth-year input state: the entered year text plus validity and changed flags.
 */
package onboarding.profile

data class BirthYearInputUpdate(
    override val isValid: Boolean,
    override val isChanged: Boolean,
    val birthYear: String
) : DataInputItemState()
