/*
 * Turns values observed by the profile edit screen into UI updates, and the integer branch fixed
 * at construction decides which handler runs. Each branch casts the incoming value to the one type
 * it expects, such as a gender, a Boolean, a contact channel, an analytics event, an error string
 * or a deletion result. A value of any other type throws ClassCastException. Branches reach the
 * screen through owner: its view binding for the spinner and toolbar, its activity for banners,
 * and its context for dialogs and toasts.
 */
package ui.profile

import app.fcm.DialogConfirmListener
import timber.log.Timber
import androidx.core.content.ContextCompat as ContextColors
import domain.BannerUtils
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.profile.ProfileActivity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.widget.Toast
import android.widget.SpinnerAdapter
import androidx.databinding.DataBindingUtil
import app.databinding.ProfileEditBinding
import ui.profile.ContactChannel as DialogButtonListener

/**
 * Observer callbacks of [ProfileEditFragment]; [branch] selects which one this instance handles.
 */
class ProfileFragmentCallbacks(
    @JvmField val owner: ProfileEditFragment,
    @JvmField val branch: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
    // Branches 0 to 5 each have their own case, and every other branch value is treated as the
    // account-deletion result.
    when (branch) {
        0 -> {
            val memberGender = v as MemberGender
            val genderIndex = memberGender.ordinal
            // The gender's ordinal is used directly as the spinner position, so ordinal 2 selects
            // the third entry if the adapter has at least 3 items and otherwise is only logged.
            // Reading the adapter needs the fragment's view, because the getter uses !!.
            if (genderIndex < owner.genderPickerAdapter.count) {
                // only set the index if the adapter contains the given index
                owner.binding?.genderPicker?.setSelection(genderIndex)
            } else {
                Timber.w("User gender index is outside of adapter's range: $genderIndex")
            }

        }
        1 -> {
            val contactDPO = v as Boolean
            // Branch 1 shows or hides the notify action, and branch 2 below only enables or
            // disables it. Both do nothing while the view or menu is absent.
            owner.binding?.toolbar?.menu?.findItem(R.id.action_notify)?.isVisible = contactDPO
        }
        2 -> {
            val contactDPO = v as Boolean
            owner.binding?.toolbar?.menu?.findItem(R.id.action_notify)?.isEnabled = contactDPO
        }
        3 -> {
            val dialogButtonListener = v as DialogButtonListener
            // This when is an expression with no else, so it must cover every channel. INTERCOM
            // gets icon 0 and DPO gets the error icon.
            val (message, iconRes) = when (dialogButtonListener) {
                DialogButtonListener.INTERCOM -> {
                    Pair(
                        owner.context?.getString(R.string.notification_unable_connect_intercom),
                        0,
                    )
                }

                DialogButtonListener.DPO -> {
                    Pair(
                        owner.context?.getString(R.string.action_contact_unknown_error),
                        R.drawable.ic_error,
                    )
                }
            }
            // When the fragment has no context the message is null, so no banner appears. No
            // banner appears for a blank string either.
            if (!message.isNullOrBlank()) {
                owner.activity?.let { activity ->
                    BannerUtils.showBanner(activity, message, iconRes, 0)
                }
            }

        }
        4 -> {
            val warningType = v as Analytics
            // Only the five listed events show a dialog, and any other event is ignored.
            when (warningType) {
                Analytics.CLICKED_EDIT_NOTIFY_HELP -> {
                    owner.showMessage(owner.getString(R.string.analytics_help_edit_notify_email))
                }

                Analytics.CLICKED_BANNER_EDIT_NOTIFY_HELP -> {
                    owner.showMessage(owner.getString(R.string.analytics_help_edit_notify_expired_banner))
                }

                Analytics.CLICKED_OPEN_NOTIFY_HELP -> {
                    owner.showMessage(owner.getString(R.string.analytics_help_open_notify))
                }

                Analytics.SENT_NOTIFICATION_MESSAGE -> {
                    owner.showMessage(owner.getString(R.string.analytics_notify_developers))
                }

                Analytics.SHOULD_CONFIRM_CONTACT_DPO -> {
                    val notice = owner.getString(R.string.contact_dpo_notice_title) +
                        "\n\n" +
                        owner.getString(R.string.contact_dpo_notice_description)

                    // Only the positive button has a listener. Cancel passes null, so it just
                    // dismisses the dialog.
                    val dialog = AlertDialog.Builder(owner.requireContext())
                        .setTitle(R.string.contact_dpo_confirm_title)
                        .setMessage(notice)
                        .setPositiveButton(R.string.action_ok, DialogConfirmListener(2, owner))
                        .setNegativeButton(R.string.action_cancel, null)
                        .create()

                    dialog.show()
                    // getButton gives the button only after show() has built the dialog, so this
                    // recolouring must come after show.
                    val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    positiveButton.setTextColor(ContextColors.getColor(owner.requireContext(), R.color.red_700))
                }

                else -> {}
            }
        }
        5 -> {
            val errorMessage = v as String
            // When the fragment is detached the activity is null, so the error is dropped.
            owner.activity?.let { activity ->
                BannerUtils.showError(activity, errorMessage)
            }
        }
        else -> {
            val success = v as Boolean
            // A false result does nothing. On success the toast is shown first, and then
            // onboarding opens only if the host is a ProfileActivity.
            if (success) {
                // make a notice for the user
                Toast.makeText(owner.requireContext(), R.string.delete_account_success, Toast.LENGTH_LONG).show()

                // only when attached to a ProfileActivity
                (owner.activity as? ProfileActivity)?.openOnboarding()
            }
        }
    }
    // Every branch returns Unit, so callers get no result from the value.
    return Unit
    }
}

/** The edit screen's binding, found on its root view (null before its view and after it is gone). */
private val ProfileEditFragment.binding: ProfileEditBinding?
    get() = view?.let { DataBindingUtil.getBinding<ProfileEditBinding>(it) }

/** The gender spinner's adapter, set once the edit screen's view is created. */
private val ProfileEditFragment.genderPickerAdapter: SpinnerAdapter
    get() = binding!!.genderPicker.adapter

/** Shows the message in a simple dialog with an OK button, as the edit screen does. */
private fun ProfileEditFragment.showMessage(message: String) = AlertDialog.Builder(requireContext())
    .setMessage(message)
    .setPositiveButton(R.string.ok, null).create()
    .show()
