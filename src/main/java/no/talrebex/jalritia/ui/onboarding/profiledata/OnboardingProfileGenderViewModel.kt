/*
 * Holds the single gender choice for the gender step. selectGender stores it and recolours three
 * option buttons so only the matching one is highlighted, while selectedGenderLabel turns the
 * stored choice into a localized label. All colours are resolved through the context of the
 * injected ResourceTextResolver.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MemberGender
import app.area.UserRepository
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText

class OnboardingProfileGenderViewModel(
    private val resourcesProvider: ResourceTextResolver,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * UNKNOWN stands for no choice yet; it keeps all three options grey and the label on the
     * select prompt.
     */
    val selectedGender = MutableLiveData<MemberGender>(MemberGender.UNKNOWN)

    /**
     * The three colours belong to MALE, FEMALE and OTHER in that order, matching the branches of
     * selectGender.
     */
    val firstOptionColor = MutableLiveData<Int>(
        ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
    )
    val secondOptionColor = MutableLiveData<Int>(
        ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
    )
    val thirdOptionColor = MutableLiveData<Int>(
        ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
    )

    /**
     * Recomputed whenever selectedGender changes while observed; any value other than the three
     * listed falls back to the select prompt.
     */
    val selectedGenderLabel: LiveData<String> =
        selectedGender.map { selected ->
            when (selected) {
                MemberGender.MALE -> resourcesProvider.resolveText(R.string.profile_gender_option_male)
                MemberGender.FEMALE -> resourcesProvider.resolveText(R.string.profile_gender_option_female)
                MemberGender.OTHER -> resourcesProvider.resolveText(R.string.profile_gender_option_other)
                else -> resourcesProvider.resolveText(R.string.profile_gender_option_select)
            }
        }

    fun selectGender(gender: MemberGender) {
        selectedGender.value = gender
        // Every branch sets all three colours, so the previous highlight is always cleared. For
        // example, choosing FEMALE after MALE turns the first option grey and the second
        // turquoise.
        when (gender) {
            MemberGender.MALE -> {
                firstOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.citylab_turquoise)
                secondOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
                thirdOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
            }

            MemberGender.FEMALE -> {
                firstOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
                secondOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.citylab_turquoise)
                thirdOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
            }

            MemberGender.OTHER -> {
                firstOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
                secondOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
                thirdOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.citylab_turquoise)
            }

            else -> {
                // UNKNOWN and any other value reset all three options to grey.
                firstOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
                secondOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
                thirdOptionColor.value = ContextCompat.getColor(resourcesProvider.context, R.color.grey_12)
            }
        }
    }
}
