/*
 * Keeps the OBOS panel's display state as LiveData fields that the view binds to. updateState
 * chooses between three layouts: non-member, member on the profile tab, and member on another tab.
 * It runs once at creation and again after each share-dialog result, each time reading membership
 * from the user repository. Clicks and share outcomes are sent as one-shot navigation or dismiss
 * events, and the screen's navigation code reacts to them.
 */
package no.talrebex.jalritia.ui.partner.obos

import ui.obos.ObosTab
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.core.content.ContextCompat as ContextColors
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ObosGiveAway
import no.talrebex.jalritia.model.PartnerId
import app.currency.SingleLiveEvent
import app.area.UserRepository
import domain.TextWithFormat
import android.os.Bundle
import ui.obos.ObosEventType
import ui.obos.ObosNavigation
import ui.obos.ObosNavigationEvent
import ui.obos.ObosResult

/**
 * Holds the OBOS screen state, computed from the membership status and the selected tab.
 */
class ObosViewModel(
    val resourcesProvider: ResourceTextResolver,
    val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Only updateState reads this, so changing the tab has no visible effect until updateState
     * runs again.
     */
    var selectedTab: ObosTab = ObosTab.PROFILE

    val iconRes = MutableLiveData(R.drawable.ic_obos_hero_photo)
    val titleText = MutableLiveData(TextWithFormat(R.string.ObosAdvantageTitleMemberTab))
    /**
     * Both colours are resolved once from the context when the model is built; later theme changes
     * don't update them.
     */
    val titleColor = MutableLiveData(ContextColors.getColor(resourcesProvider.context, R.color.c_light_primary))
    val subtitleColor = MutableLiveData(ContextColors.getColor(resourcesProvider.context, R.color.c_light_secondary))
    val isLoading = MutableLiveData(false)
    val showProgress = MutableLiveData(false)

    val subtitleText = MutableLiveData(TextWithFormat(R.string.ObosAdvantageDescription))

    val footerColor = MutableLiveData(R.color.c_light_primary_text)
    val showButton = MutableLiveData(false)
    val footerText = MutableLiveData(TextWithFormat(R.string.ObosAdvantageAuthenticationRequired))

    val iconTint = MutableLiveData(R.color.c_light_accent)

    val showContent = MutableLiveData(true)
    val showFooter = MutableLiveData(true)
    val summaryText = MutableLiveData(TextWithFormat())
    val summaryColor = MutableLiveData(R.color.c_light_negative_text)
    val summaryIcon = MutableLiveData(R.drawable.ic_obos_info_outline)
    val showSpinner = MutableLiveData(false)
    val statusText = MutableLiveData(TextWithFormat(R.string.ProgressDialogContentLoading))
    val statusColor = MutableLiveData(R.color.c_light_secondary_text)
    val statusIcon = MutableLiveData(R.drawable.ic_obos_circle_minus)

    val navigationEvent = SingleLiveEvent<ObosNavigation>()
    val dismissEvent = SingleLiveEvent<ObosResult>()

    /**
     * Filled only in the member profile-tab branch of updateState; other branches leave the
     * previous list in place.
     */
    var remainingGiveaways: List<ObosGiveAway?> = emptyList()

    /** Whether the panel's extra content (the summary and status rows) shows. */
    val isExtraContentVisible = MutableLiveData(true)

    /** The help link opens the help screen. */
    fun onHelpClicked() {
        navigationEvent.value = ObosNavigation(ObosNavigationEvent.HELP)
    }

    /**
     * The share flow's outcome: a shared pass shows the "day pass shared" dialog; a failed one
     * closes that dialog and reports the failure.
     */
    fun onDayPassShared(shared: Boolean) {
        if (shared) {
            navigationEvent.value = ObosNavigation(ObosNavigationEvent.NEXT)
        } else {
            // No trip is involved in sharing, so the dismiss result carries a null trip id
            // together with the failure type.
            dismissEvent.value = ObosResult(tripUuid = null, obosEventType = ObosEventType.PASS_SHARED_FAILED)
        }
    }

    /** The share dialog's result: the panel is refreshed, and a failure shows in the status row. */
    fun onShareDayPassResult(result: Bundle) {
        updateState(userRepository.currentUser?.isObosMember == true)
        // If the bundle holds no ObosResult, the status row keeps the text that updateState just
        // set.
        if (ObosResult.from(result)?.obosEventType == ObosEventType.PASS_SHARED_FAILED) {
            statusText.value = TextWithFormat(R.string.generic_error_message)
        }
    }

    /**
     * This runs after the property initializers above it, so every field updateState writes
     * already exists; a missing user counts as a non-member.
     */
    init {
        val isMember = userRepository.currentUser?.isObosMember == true
        updateState(isMember)
    }

    /**
     * Updates the UI state from the membership status and the selected tab.
     */
    fun updateState(isMember: Boolean) {
        // Each call first clears progress and the button, whichever branch follows.
        showProgress.value = false
        showButton.value = false

        if (!isMember) {
            showSpinner.value = false
            titleText.value = TextWithFormat(R.string.ObosAdvantageTitleMemberTab)
            showContent.value = true
            showFooter.value = true
            summaryText.value = TextWithFormat(R.string.ObosAdvantageNoActivePartnership)
        } else if (selectedTab == ObosTab.PROFILE) {
            val user = userRepository.currentUser
            remainingGiveaways = user?.remainingObosGiveAways ?: emptyList()

            val obosPartner = user?.subscription?.product?.partners
                ?.firstOrNull { it.partnerId == PartnerId.OBOS }

            // The count is 0 unless the subscription's product lists the OBOS partner. For
            // example, with three give-aways left but no OBOS partner, the summary reads zero
            // passes and the footer is hidden.
            val count =
                if (obosPartner != null) remainingGiveaways.size else 0
            summaryText.value = TextWithFormat(
                text = resourcesProvider.context.getString(
                    R.string.ObosAdvantageNumberOfPasses, count
                )
            )
            // Here the spinner is turned on with the loading status; in this class only the
            // non-member branch turns it off again.
            showSpinner.value = true
            statusText.value = TextWithFormat(R.string.ProgressDialogContentLoading)
            titleText.value = TextWithFormat(R.string.ObosAdvantageTitleProfileTab)
            showContent.value = true
            showFooter.value = count > 0
        } else {
            titleText.value = TextWithFormat(R.string.ObosAdvantageTitleMembershipTab)
        }
    }
}
