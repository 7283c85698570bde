/*
 * Gender input state: the selected MemberGender plus validity and changed flags.
 */
package onboarding.profile

import no.talrebex.jalritia.model.MemberGender

data class GenderInputUpdate(
    override val isValid: Boolean,
    override val isChanged: Boolean,
    val gender: MemberGender
) : DataInputItemState()
