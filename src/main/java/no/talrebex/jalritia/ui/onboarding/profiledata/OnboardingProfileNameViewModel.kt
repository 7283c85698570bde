/*
 * Keeps the first and last name inputs of the name step and merges them into fullName through one
 * observer per field; getFullName joins them into one string.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import onboarding.profile.LastNameInputObserver
import onboarding.profile.NameInputObserver
import onboarding.profile.NameInputUpdate
import app.area.UserRepository

class OnboardingProfileNameViewModel(val userRepository: UserRepository) : ViewModel() {
    // store values in memory
    val firstName: MutableLiveData<String> = MutableLiveData<String>("")
    val lastName: MutableLiveData<String> = MutableLiveData<String>("")

    val fullName: MediatorLiveData<NameInputUpdate> = MediatorLiveData<NameInputUpdate>()

    init {
        fullName.addSource(firstName, NameInputObserver(this))
        fullName.addSource(lastName, LastNameInputObserver(this))
    }

    /**
     * Joins the parts with one space only when both are present. Ann and Berg give "Ann Berg", a
     * single part is returned alone, and two empty parts give an empty string.
     */
    fun getFullName(): String {
        var fName = firstName.value ?: ""
        val lName = lastName.value ?: ""
        if (fName.isEmpty()) {
            fName = lName
        } else if (lName.isNotEmpty()) {
            fName = "$fName $lName"
        }
        return fName
    }
}
