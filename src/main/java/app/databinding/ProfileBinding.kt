/*
 * Builds the profile screen's binding and routes each entry's click to the profile view model.
 * ProfileBindingImpl finds every view by id, groups the ATM card entry's root and texts into a
 * ProfileAtmItemBinding, and tags the root. Setting viewModel calls invalidateAll, which posts
 * executeBindings to the root's queue; that run installs the click listeners, each opening a
 * ProfileAction or calling the view model's support or logout handler. No text is data-driven, so
 * pending work is never reported.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import app.profile.ui.ProfileAction
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.ProfileViewModel

/** The Milan ATM card entry of the profile screen. */
class ProfileAtmItemBinding(
    @JvmField val root: View,
    @JvmField val title: TextView,
    @JvmField val subtitle1: TextView,
    @JvmField val subtitle2: TextView
)

/**
 * Binding of R.layout.profile: the toolbar, the profile entries (each opens its screen through the
 * view model), the ATM card entry, the support phone and the logout link.
 */
abstract class ProfileBinding(
    bindingComponent: Any?,
    root: View,
    localFieldCount: Int,
    @JvmField val toolbar: Toolbar,
    @JvmField val includedAtm: ProfileAtmItemBinding,
    @JvmField val phoneText: TextView,
    @JvmField val profileLogOutBtn: TextView,
    @JvmField val profileEditBtn: Button,
    @JvmField val profileTripHistoryBtn: Button,
    @JvmField val profilePaymentsBtn: Button,
    @JvmField val profileReceiptsBtn: Button,
    @JvmField val profileNotificationsBtn: Button,
    @JvmField val profileAboutBtn: Button,
    @JvmField val profileSupportBtn: Button
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    /**
     * Each assignment posts a new executeBindings, which replaces the listeners so they call the
     * newest view model. A null model returns early and leaves the earlier listeners in place.
     */
    var viewModel: ProfileViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ProfileBinding {
            // Inflating unattached keeps the returned view as the layout root, which the Impl
            // searches by id. With a null container nothing is added.
            val view = inflater.inflate(R.layout.profile, container, false)
            if (attachToParent) container?.addView(view)
            return ProfileBindingImpl(view)
        }

        @JvmStatic
        fun bind(view: View): ProfileBinding = ProfileBindingImpl(view)
    }
}

class ProfileBindingImpl(root: View) : ProfileBinding(
    null, root, 0,
    root.findViewById(R.id.toolbar),
    ProfileAtmItemBinding(
        root.findViewById(R.id.included_atm),
        root.findViewById(R.id.atm_title),
        root.findViewById(R.id.atm_subtitle1),
        root.findViewById(R.id.atm_subtitle2)
    ),
    root.findViewById(R.id.phone_text),
    root.findViewById(R.id.profile_log_out_btn),
    root.findViewById(R.id.profile_edit_btn),
    root.findViewById(R.id.profile_trip_history_btn),
    root.findViewById(R.id.profile_payments_btn),
    root.findViewById(R.id.profile_receipts_btn),
    root.findViewById(R.id.profile_notifications_btn),
    root.findViewById(R.id.profile_about_btn),
    root.findViewById(R.id.profile_support_btn)
) {

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        // This reads the view model when the posted run executes, not when it was queued. So two
        // quick assignments queue two runs, and both install listeners for the latest model.
        val vm = viewModel ?: return
        profileEditBtn.setOnClickListener { vm.open(ProfileAction.OpenEditProfile) }
        profileTripHistoryBtn.setOnClickListener { vm.open(ProfileAction.OpenTripHistory) }
        profilePaymentsBtn.setOnClickListener { vm.open(ProfileAction.OpenProfilePayments) }
        profileReceiptsBtn.setOnClickListener { vm.open(ProfileAction.OpenProfileReceipts) }
        profileNotificationsBtn.setOnClickListener { vm.open(ProfileAction.OpenProfileNotifications) }
        // The ATM entry is clicked through its included root view rather than a button.
        includedAtm.root.setOnClickListener { vm.open(ProfileAction.OpenMilanATMCard) }
        profileAboutBtn.setOnClickListener { vm.open(ProfileAction.OpenAboutPage) }
        profileSupportBtn.setOnClickListener { vm.openSupportChannel() }
        profileLogOutBtn.setOnClickListener { vm.onLogOutClicked() }
    }

    /** Sets the entries' click listeners once the view is set up (a posted rebind, as the runtime's). */
    override fun invalidateAll() {
        root.post { executeBindings() }
    }

    /**
     * Always false: binding happens only through the posted invalidateAll, never through the
     * runtime's pending-bindings check.
     */
    override fun hasPendingBindings(): Boolean = false
}
