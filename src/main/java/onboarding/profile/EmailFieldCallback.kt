/*
 * One observer class is attached to several LiveData sources. field only records which source it
 * is attached to; the validity is recomputed the same way whatever changed.
 */
package onboarding.profile

import android.util.Patterns
import androidx.lifecycle.Observer
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel

/**
 * Recomputes whether the email step is valid when the email (field 0) or one of its consents
 * (fields 1 and 2) changes. An empty email is valid only when the system does not require one;
 * any other email must be an email address.
 */
class EmailFieldCallback(
    private val viewModel: OnboardingProfileEmailViewModel,
    private val field: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The email is trimmed first, so whitespace-only input counts as empty.
        val email = viewModel.email.value.orEmpty().trim()
        viewModel.isFormValid.value = if (email.isEmpty()) {
            // An empty email is valid unless isSystemOnline is true; null also counts as not
            // online.
            viewModel.isSystemOnline.value != true
        } else {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }
}
