package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.area.UserRepository

class OnboardingProfilePostalCodeViewModel(private val userRepository: UserRepository) : ViewModel() {

    val postalCode: MutableLiveData<String> = MutableLiveData("")

    // validate given postal code
    val isPostalCodeValid = postalCode.map {
        // returns true if valid
        // return false if invalid
        // return null if empty
        when (it) {

            "" -> {
                // null means nothing entered, so no error shows yet.
                null
            }

            else -> {
                // Only the length is checked: any four characters pass, "123" fails.
                it.length == 4
            }
        }
    }
}
