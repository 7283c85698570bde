/*
 * Builds the texts for the account deactivation screen from the current user's deletion request.
 * The init block picks a DeactivationType once and fills the six text LiveData fields from string
 * resources for that type. Only the deactivation case puts a value into its body: the date the
 * deletion was requested. isActionEnabled starts as true, and the four SingleLiveEvent fields are
 * declared for the view to observe, but the code shown here never sets or fires them.
 */
package no.talrebex.jalritia.ui.profile.deactivate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.Analytics
import app.area.SystemMetadataRepository
import app.area.UserRepository
import app.currency.DateFormats
import app.currency.SingleLiveEvent
import no.talrebex.jalritia.ui.profile.deactivate.DeactivationType
import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.UserDeletionRequestSource

class AccountDeactivationViewModel(
    private val analytics: Analytics,
    private val userRepository: UserRepository,
    private val systemRepository: SystemMetadataRepository
) : ViewModel() {

    val titleText = MutableLiveData<TextWithFormat>()
    val bodyText = MutableLiveData<TextWithFormat>()
    val primaryButtonText = MutableLiveData<TextWithFormat>()
    val secondaryButtonText = MutableLiveData<TextWithFormat>()
    val footerText = MutableLiveData<TextWithFormat>()
    val noteText = MutableLiveData<TextWithFormat>()
    val isActionEnabled = MutableLiveData(true)
    val navigateBackEvent = SingleLiveEvent<Unit>()
    val showConfirmEvent = SingleLiveEvent<Unit>()
    val showErrorEvent = SingleLiveEvent<Unit>()
    val closeEvent = SingleLiveEvent<Unit>()

    /**
     * The default is always overwritten in init; the private setter means only this class can
     * change the type after construction.
     */
    var deactivationType: DeactivationType = DeactivationType.DEACTIVATION
        private set

    init {
        // With no signed-in user, or a user without a deletion request, the safe calls leave
        // request null, and the source check then selects the suspension texts.
        val user = userRepository.currentUser
        val request = user?.userDeletionRequest
        // Only a deletion requested by the user counts as deactivation; anything else is a suspension
        deactivationType = if (request?.source == UserDeletionRequestSource.USER) {
            DeactivationType.DEACTIVATION
        } else {
            DeactivationType.SUSPENSION
        }

        // Both branches set all six texts, and the secondary button is the shared cancel string in
        // each case, so the view never sees an unset text.
        when (deactivationType) {
            DeactivationType.SUSPENSION -> {
                titleText.value = TextWithFormat(R.string.bue_account_suspension_title)
                bodyText.value = TextWithFormat(R.string.bue_account_suspension_body)
                primaryButtonText.value = TextWithFormat(R.string.bue_account_suspension_confirm_button)
                secondaryButtonText.value = TextWithFormat(R.string.global_cancel)
                footerText.value = TextWithFormat(R.string.bue_account_suspension_footer)
                noteText.value = TextWithFormat(R.string.bue_account_suspension_note)
            }
            DeactivationType.DEACTIVATION -> {
                titleText.value = TextWithFormat(R.string.bue_account_deletion_title)
                // This branch is reached only when request has a USER source, so request is
                // non-null here. Only requestedAt can be missing, and then the body shows "?" in
                // place of the date.
                val date = request?.requestedAt
                val format = DateFormats.formatter()
                val dateStr = date?.let { format.format(it) } ?: "?"
                bodyText.value = TextWithFormat(R.string.bue_account_deletion_body, arrayOf(dateStr))
                primaryButtonText.value = TextWithFormat(R.string.bue_account_deletion_confirm_button)
                secondaryButtonText.value = TextWithFormat(R.string.global_cancel)
                footerText.value = TextWithFormat(R.string.bue_account_deletion_footer)
                noteText.value = TextWithFormat(R.string.bue_account_deletion_note)
            }
        }
    }

}
