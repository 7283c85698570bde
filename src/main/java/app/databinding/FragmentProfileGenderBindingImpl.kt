/*
 * Ties the gender step to OnboardingProfileGenderViewModel once per view model instance, after a
 * lifecycle owner is set. The chosen label is shown through OnboardingBindingSupport, and each
 * option's text colour follows its own LiveData. A tap passes the matching MemberGender to
 * selectGender.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/fragment_profile_gender.xml kept in step with the variables once they and the lifecycle
 * owner are set.
 */
class FragmentProfileGenderBindingImpl(root: View) : FragmentProfileGenderBinding(
    root,
    root.findViewById(R.id.gender_label),
    root.findViewById(R.id.option_male),
    root.findViewById(R.id.option_female),
    root.findViewById(R.id.option_other),
    root.findViewById(R.id.privacy_link),
    root.findViewById(R.id.privacy_blurb),
) {
    private var boundViewModel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = boundViewModel !== viewModel

    override fun executeBindings() {
        // Without an owner the binding stays pending for the next rebind.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        boundViewModel = viewModel
        val vm = viewModel ?: return
        OnboardingBindingSupport.bindShownText(genderLabel, vm.selectedGenderLabel, owner)
        // Colours are observed rather than read once, so each new colour the view model posts
        // recolours its option.
        vm.firstOptionColor.observe(owner) { optionMale.setTextColor(it) }
        vm.secondOptionColor.observe(owner) { optionFemale.setTextColor(it) }
        vm.thirdOptionColor.observe(owner) { optionOther.setTextColor(it) }
        // The first, second and third options map to MALE, FEMALE and OTHER, in the same order as
        // the colour LiveData above.
        optionMale.setOnClickListener { vm.selectGender(no.talrebex.jalritia.model.MemberGender.MALE) }
        optionFemale.setOnClickListener { vm.selectGender(no.talrebex.jalritia.model.MemberGender.FEMALE) }
        optionOther.setOnClickListener { vm.selectGender(no.talrebex.jalritia.model.MemberGender.OTHER) }
    }
}
