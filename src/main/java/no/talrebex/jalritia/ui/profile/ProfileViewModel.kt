/*
 * Backs the profile screen: it derives the signed-in and OBOS-member flags from the user state and
 * holds view state for the support, FAQ, chat, trips and profile sections. At creation it starts
 * the profile loader and fills the support phone from system metadata. User actions become
 * one-shot events: chatEvent carries navigation and support actions, and emailEvent carries the
 * logout confirmation dialog. As an Intercom unread-count listener, it updates the unread badge in
 * the profile state.
 */
package no.talrebex.jalritia.ui.profile

import app.profile.ui.StringUtils
import app.databinding.CoroutineLauncher
import app.profile.ui.Texts
import app.profile.ui.ChatMode
import app.profile.ui.ChatViewState
import app.profile.ui.ComposeEmail
import app.profile.ui.FragmentSubclassI
import app.profile.ui.MilanAtmItemViewState
import app.profile.ui.ProfileLoader
import app.profile.ui.SupportChannel
import app.profile.ui.SupportChannelsState
import app.profile.ui.SupportSectionViewState
import app.profile.ui.ProfileAction
import app.profile.ui.DialogType
import timber.log.Timber
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.ui.profile.payments.LifecycleCalls as m0_2
import c8.CompositeDisposable
import app.graphql.IntercomHelper
import app.graphql.ResourceTextResolver
import io.intercom.android.sdk.UnreadConversationCountListener
import app.analytics.EventLogger
import app.currency.NetworkStateHolder
import app.currency.OtpService
import app.currency.SingleLiveEvent
import app.area.SystemMetadataRepository
import app.area.UserRepository
import domain.TextWithFormat

/**
 * Registered elsewhere as the Intercom listener, so onCountUpdate can be called for as long as
 * that registration lasts.
 */
class ProfileViewModel(
    val networkStateHolder: NetworkStateHolder,
    val resourcesProvider: ResourceTextResolver,
    val phoneNumberFormatter: OtpService,
    val analytics: EventLogger,
    val systemRepository: SystemMetadataRepository,
    val userRepository: UserRepository
) : ViewModel(), UnreadConversationCountListener {

    /**
     * Disposed when the view model is cleared.
     */
    val disposables = CompositeDisposable(0)

    val chatEvent = SingleLiveEvent<ProfileAction>()
    val emailEvent = SingleLiveEvent<DialogType>()

    /**
     * The pair is (signed in, OBOS member); a null user gives (false, false).
     */
    val userSummary = m0_2.t(userRepository.userState) { userState ->
        (userState != null) to (userState?.isObosMember ?: false)
    }

    val supportState = MutableLiveData(
        SupportChannelsState(false, TextWithFormat(), TextWithFormat(), false)
    )
    val faqState = MutableLiveData(MilanAtmItemViewState())
    val chatState = MutableLiveData(ChatViewState("", ChatMode.NORMAL, false))
    val tripsState = MutableLiveData(FragmentSubclassI(TextWithFormat()))
    val profileState = MutableLiveData(SupportSectionViewState())

    init {
        // Starts ProfileLoader with this view model through CoroutineLauncher before the phone
        // number is set.
        CoroutineLauncher.launch(m0_2.m(this), null, 0, ProfileLoader(this, null), 3)

        val contactNumber = systemRepository.metadata.contactNumber
        // A null or blank number hides the phone row and passes an empty string as its text.
        val isPhoneVisible = !(contactNumber == null || StringUtils.isBlank(contactNumber))
        val phoneNumber = if (isPhoneVisible) contactNumber!! else ""
        // The state is copied so fields that are already set survive; the same pattern is used in
        // onCountUpdate.
        val currentState = profileState.value ?: SupportSectionViewState()
        profileState.value = currentState.copy(
            isSupportPhoneVisible = isPhoneVisible,
            formattedPhoneText = phoneNumber
        )
    }

    fun openSupportChannel() {
        when {
            // Intercom is preferred when started. Otherwise a non-blank contact email opens a
            // compose-email action.
            IntercomHelper.started.get() -> {
                Timber.d("Opening Intercom")
                chatEvent.value = SupportChannel
            }
            else -> {
                systemRepository.metadata.contactEmail?.let { contactEmail ->
                    if (!StringUtils.isBlank(contactEmail)) {
                        Timber.d(
                            Texts.concat(
                                "Compose email for ",
                                contactEmail
                            )
                        )
                        chatEvent.value = ComposeEmail(contactEmail)
                        // Returning here skips the warning, which is logged only when neither
                        // channel is available.
                        return
                    }
                }
                Timber.w(
                    "No Intercom and Email, ignore opening written support channel."
                )
            }
        }
    }

    /** The entries of the profile screen: each opens its screen through the chat event. */
    fun open(action: ProfileAction) {
        chatEvent.value = action
    }

    /** The logout link asks for confirmation first. */
    fun onLogOutClicked() {
        // Logout only asks for confirmation here; logOut sends the actual action once the dialog
        // confirms.
        emailEvent.value = DialogType.BasicCollege
    }

    /** Confirmed logout: the activity logs out and opens onboarding. */
    fun logOut() {
        chatEvent.value = ProfileAction.OpenOnboardingOnboardingActivity
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * A count above zero shows the badge with that number; zero or less hides it and sets the text
     * to "0". For example, 3 gives a visible badge reading "3".
     */
    override fun onCountUpdate(unreadConversationCount: Int) {
        with(
            (unreadConversationCount > 0) to
                    if (unreadConversationCount > 0) unreadConversationCount.toString()
                    else "0"
        ) {
            val currentState = profileState.value ?: SupportSectionViewState()
            profileState.value = currentState.copy(
                isUnreadCounterVisible = this.first,
                unreadCountText = this.second
            )
        }
    }

}
