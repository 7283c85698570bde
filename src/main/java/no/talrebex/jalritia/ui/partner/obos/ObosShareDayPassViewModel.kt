/*
 * Holds the message and flags for the day-pass sharing view. At creation, the message shows how
 * many OBOS give-aways the signed-in user has left. A mediator ties the count text to the message
 * and the share flag to the loading state.
 */
package no.talrebex.jalritia.ui.partner.obos

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.R
import app.currency.SingleLiveEvent
import app.area.UserRepository

class ObosShareDayPassViewModel(
    resourcesProvider: ResourceTextResolver,
    userRepository: UserRepository
) : ViewModel() {

    val message = MutableLiveData("")
    val loading = MutableLiveData(false)
    val loadingCopy = MutableLiveData(false)
    val countText = MutableLiveData("")
    val canShare = MutableLiveData(true)
    val mediator = MediatorLiveData<Any>()
    val events = SingleLiveEvent<Any>()


    init {
        // These forwards run only while the mediator has an active observer. Each new countText
        // replaces the message, and a canShare of false sets loading to true.
        mediator.addSource(countText) { message.value = it }
        mediator.addSource(canShare) { loading.value = it != true }

        val obosGiveAways = userRepository.currentUser?.remainingObosGiveAways
        val firstGiveAway = obosGiveAways?.firstOrNull()
        // With no user or no give-away list the count is 0, so the message still shows, with zero
        // passes.
        val count = obosGiveAways?.size ?: 0
        message.value = resourcesProvider.context.getString(R.string.ObosAdvantageNumberOfPasses, count)
    }
}
