/*
 * Turns the typed birth-date text into a three-state check for the step. BirthYearParser reads the
 * text, and a result of 0 yields null. Any other Int result passes only for people who turn 18 in
 * the current calendar year or earlier.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import onboarding.profile.BirthYearParser
import app.area.UserRepository
import java.time.LocalDate
import java.time.LocalDateTime

class OnboardingProfileBirthDateViewModel(private val userRepository: UserRepository) : ViewModel() {
    val birthDate: MutableLiveData<String> = MutableLiveData("")

    // validate given birth date
    val birthDateValidity: LiveData<Boolean?> =
        birthDate.map(BirthYearParser).map { birthdate ->
            when (birthdate) {
                // user has not filled in birthDate yet
                0 -> {
                    null
                }

                is Int -> {
                    val then = LocalDate.now().minusYears(18)
                    val maxAllowedDate = LocalDateTime.of(then.year, then.month, then.dayOfMonth, 0, 0)
                    val currentDate = LocalDateTime.now()
                    // Only years are compared. If today minus 18 years falls in year Y, a birth
                    // year of Y passes and Y+1 fails, whatever the day and month.
                    return@map birthdate <= then.year
                }

                else -> {
                    false
                }
            }
        }
}
