/*
 * Binds one switch to the notifications view model both ways. The view model's value sets the
 * switch, and a toggle sends the new value back. An unchanged value ends the loop there.
 */
package no.talrebex.jalritia.ui.profile.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import base.BaseFragment
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R

/** The notification setting screen: one switch for push notifications. */
class ProfileNotificationsFragment : BaseFragment() {

    private val viewModel: ProfileNotificationsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listener below can fire, so that a toggle has a repository to send
        // to.
        viewModel.start((requireActivity().application as App).userRepository)
        val switch = view.findViewById<SwitchCompat>(R.id.push_notifications_switch)
        // Setting isChecked here also fires the change listener. The view model ignores that echo
        // because the value already matches.
        viewModel.pushNotificationsEnabled.observe(viewLifecycleOwner) { switch.isChecked = it }
        switch.setOnCheckedChangeListener { _, checked -> viewModel.setPushNotificationsEnabled(checked) }
    }
}
