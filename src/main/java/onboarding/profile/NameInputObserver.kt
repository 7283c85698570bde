/*
 * Two observers rebuild the full-name input state whenever one name field changes, reading the
 * other field from the view model. Both publish a NameInputUpdate to viewModel.fullName, which is
 * valid only when both names are non-blank.
 */
package onboarding.profile

import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel

/**
 * Recomputes the name input state when the first name changes.
 */
internal class NameInputObserver(private val viewModel: OnboardingProfileNameViewModel) : (String?) -> Unit {

    override fun invoke(value: String?) {
        val lastName = viewModel.lastName.value
        val validInput = !value.isNullOrBlank() &&
                !lastName.isNullOrBlank()
        // Elvis binds tighter than `!=`, so with no current user the full name is compared with
        // "". Any non-empty full name then counts as pending.
        val pending = viewModel.getFullName() != viewModel.userRepository.currentUser?.name ?: ""
        viewModel.fullName.value = NameInputUpdate(validInput, pending, viewModel.getFullName())
    }
}

/**
 * Recomputes the name input state when the last name changes.
 */
internal class LastNameInputObserver(private val viewModel: OnboardingProfileNameViewModel) : (String?) -> Unit {

    override fun invoke(value: String?) {
        val firstName = viewModel.firstName.value
        val validInput = !firstName.isNullOrBlank() &&
                !value.isNullOrBlank()
        val pending = viewModel.getFullName() != viewModel.userRepository.currentUser?.name ?: ""
        viewModel.fullName.value = NameInputUpdate(validInput, pending, viewModel.getFullName())
    }
}
