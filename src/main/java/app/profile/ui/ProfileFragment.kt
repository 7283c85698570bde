/*
 * Shows the rider's profile screen from a data-bound layout driven by ProfileViewModel. It embeds
 * the subscription card and, when the summary asks for it, a share-day-pass fragment as children.
 * It turns the view model's LiveData into view updates, navigation through the host
 * ProfileActivity, email intents and dialogs. The binding exists only between onCreateView and
 * onDestroyView, and every observer uses viewLifecycleOwner so it stops with the view. An Intercom
 * unread-count listener is added in onResume and removed in onPause, and in-app messages stay
 * hidden in between.
 */
package app.profile.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.about.AboutFragment
import app.currency.addFragment
import app.databinding.ProfileBinding
import app.graphql.IntercomHelper
import timber.log.Timber
import no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsFragment
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodFragment as PaymentMethodsActivity
import app.triphistory.TripHistoryFragment
import io.intercom.android.sdk.Intercom
import milan.atm.MilanAtmCardFragment as SettingsFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.profile.ProfileViewModel
import ui.obos.ObosShareDayPassFragment
import ui.profile.ProfileEditFragment
import no.talrebex.jalritia.ui.profile.SubscriptionCardFragment

class ProfileFragment : MapFragment() {

    /**
     * Scoped to this fragment, so the same view model survives view recreation such as rotation.
     */
    private val viewModel: ProfileViewModel by viewModels()

    /**
     * Nullable because the fragment outlives its view, and it is cleared in onDestroyView so the
     * old view tree is not retained.
     */
    private var binding: ProfileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ProfileBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets the layout's binding expressions observe LiveData on the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.apply {
            setNavigationOnClickListener {
                // Back navigation closes the whole host activity rather than popping a fragment.
                requireActivity().finish()
            }
            inflateMenu(R.menu.menu_profile)
            setOnMenuItemClickListener {
                onMenuItem(it)
            }
        }

        binding?.profileLogOutBtn?.apply {
            // The OR keeps the existing paint flags and only adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Tapping the card section opens the same fragment, with the same tag, as the
        // OpenMilanATMCard action below.
        binding?.includedAtm?.root?.setOnClickListener {
            (activity as? ProfileActivity)?.replaceFragment(
                SettingsFragment(),
                "MilanATMCard"
            )
        }

        // The rider's subscription card sits in the profile.
        if (childFragmentManager.findFragmentById(R.id.subscription_card_container) == null) {
            // The lookup keeps a recreated view from adding a second card, because the child
            // fragment manager restores the earlier one by itself.
            childFragmentManager.beginTransaction().replace(R.id.subscription_card_container, SubscriptionCardFragment()).commit()
        }

        // The pair's first value false means no profile to show, so the activity closes. When the
        // second value is true, the share-day-pass fragment is added once, only if its container
        // is still empty.
        viewModel.userSummary.observe(viewLifecycleOwner, Observer { userSummary ->
            if (!userSummary.first) {
                (activity as? ProfileActivity)?.finish()
            } else if (userSummary.second &&
                childFragmentManager.findFragmentById(R.id.obos_fragment_container) == null
            ) {
                val bundle = Bundle().apply {
                    // Passed as arguments so the value is restored with the fragment after
                    // recreation.
                    putInt("KEY_OBOS_SCREEN_PLACEMENT", 1)
                }
                val fragment = ObosShareDayPassFragment().apply {
                    arguments = bundle
                }
                getChildFragmentManager().addFragment(
                    fragment,
                    R.id.obos_fragment_container
                )
            }
        })

        viewModel.faqState.observe(viewLifecycleOwner) { faqState ->
            val b = binding
            // A hidden section only hides the root. A visible one applies the enabled flag to the
            // root, title and first subtitle, while the second subtitle gets only visibility and
            // text.
            if (faqState.isSectionVisible) {
                if (b != null) {
                    b.includedAtm.root.let { root ->
                        root.visibility = View.VISIBLE
                        root.isEnabled = faqState.isSectionEnabled

                        b.includedAtm.title.isEnabled = faqState.isSectionEnabled

                        b.includedAtm.subtitle1.let { sub1 ->
                            sub1.isEnabled = faqState.isSectionEnabled
                            sub1.visibility = if (faqState.isSubtitle1Visible) View.VISIBLE else View.GONE
                            // The formatted text is resolved against the fragment's context at
                            // display time.
                            sub1.text = faqState.subtitle1Text.resolve(requireContext())
                        }

                        b.includedAtm.subtitle2.let { sub2 ->
                            sub2.visibility = if (faqState.isSubtitle2Visible) View.VISIBLE else View.GONE
                            sub2.text = faqState.subtitle2Text.resolve(requireContext())
                        }
                    }
                }
            } else {
                b?.includedAtm?.root?.visibility = View.GONE
            }
        }

        // The phone number is linkified only when the pair's first value is true.
        viewModel.profileState.observe(viewLifecycleOwner, Observer { profile ->
            if (profile.first) {
                binding?.phoneText?.let { phoneText ->
                    phoneText.text = profile.second
                    val matchFilter = Linkify.sPhoneNumberMatchFilter
                    // The match filter skips runs with fewer than five digits, and the transform
                    // filter keeps only digits and plus. For example, "+47 22 33 44 55" becomes
                    // the link "tel:+4722334455".
                    Linkify.addLinks(phoneText, Patterns.PHONE, "tel:", matchFilter, Linkify.sPhoneNumberTransformFilter)
                }
            }
        })

        viewModel.chatEvent.observe(
            viewLifecycleOwner,
            Observer { action: ProfileAction ->
                val profileActivity = activity as ProfileActivity
                when (action) {
                    ProfileAction.OpenAboutPage -> {
                        profileActivity.replaceFragment(
                            AboutFragment(),
                            "About"
                        )
                    }
                    ProfileAction.OpenTripHistory -> {
                        profileActivity.replaceFragment(
                            TripHistoryFragment(),
                            "TripHistory"
                        )
                        profileActivity.analytics
                    }
                    ProfileAction.OpenEditProfile -> {
                        profileActivity.replaceFragment(
                            ProfileEditFragment(),
                            "ProfileEdit"
                        )
                    }
                    ProfileAction.OpenMilanATMCard -> {
                        profileActivity.replaceFragment(
                            SettingsFragment(),
                            "MilanATMCard"
                        )
                    }
                    ProfileAction.OpenProfilePayments -> {
                        profileActivity.replaceFragment(
                            PaymentMethodsActivity(),
                            "PaymentMethods"
                        )
                    }
                    ProfileAction.OpenProfileReceipts -> {
                        // Receipts open as the "Orders" tab of the payments screen rather than as
                        // a new fragment.
                        profileActivity.showPaymentsTab("Orders")
                    }
                    ProfileAction.OpenProfileNotifications -> {
                        profileActivity.replaceFragment(
                            ProfileNotificationsFragment(),
                            "ProfileNotifications"
                        )
                    }
                    ProfileAction.OpenChatEvent -> {
                        // The tap is logged even when Intercom has not started and no conversation
                        // opens.
                        profileActivity.analytics.logAction("Profile", "Start Intercom conversation")
                        if (IntercomHelper.getStarted().get()) {
                            Intercom.client().present()
                        }
                    }
                    is ComposeEmail -> {
                        val email = action.contactEmail
                        // SENDTO with a "mailto:" URI limits the chooser to email apps, and the
                        // address is simply appended to the scheme.
                        val intent = Intent("android.intent.action.SENDTO")
                        intent.data = Uri.parse("mailto:".plus(email))
                        try {
                            profileActivity.startActivity(intent)
                        } catch (tr: Throwable) {
                            Timber.e(tr, "Could not open email composer app")
                        }
                    }
                    ProfileAction.OpenOnboardingOnboardingActivity -> {
                        profileActivity.openOnboarding()
                    }
                }
            }
        )

        viewModel.emailEvent.observe(
            viewLifecycleOwner,
            Observer { dialogType: DialogType ->
                val context = requireContext()
                // Only these two dialog types produce a dialog, and any other value is ignored.
                if (dialogType == DialogType.HighSchool) {
                    AlertDialog.Builder(context)
                        .setMessage(2132018245)
                        .setPositiveButton(2132018057) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else if (dialogType == DialogType.BasicCollege) {
                    AlertDialog.Builder(context)
                        .setMessage(getString(2132018231))
                        .setPositiveButton(getString(2132017881), fun(dialog: DialogInterface, _: Int) {
                            // Cancel rather than dismiss reports the dialog as cancelled before
                            // the logout is started.
                            dialog.cancel()
                            viewModel.logOut()
                        })
                        .setNegativeButton(getString(2132017232)) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        val vm = viewModel
        if (IntercomHelper.getStarted().get()) {
            // The view model is the listener, so it receives unread counts only while the screen
            // is resumed and Intercom has started.
            Intercom.client().addUnreadConversationCountListener(vm)
        }
        // Intercom's in-app messages stay hidden while the profile is in front and are shown again
        // in onPause.
        IntercomHelper.setInAppMessagesVisible(false)
    }

    override fun onPause() {
        val vm = viewModel
        // The same started check as in onResume keeps the remove paired with the add.
        if (IntercomHelper.getStarted().get()) {
            Intercom.client().removeUnreadConversationCountListener(vm)
        }
        IntercomHelper.setInAppMessagesVisible(true)
        // Cleanup runs before super.onPause, while the fragment is still fully resumed.
        super.onPause()
    }

    private fun onMenuItem(item: MenuItem): Boolean {
        // Returning false reports every menu item as unhandled, so the click passes on to other
        // handlers.
        return false
    }
}
