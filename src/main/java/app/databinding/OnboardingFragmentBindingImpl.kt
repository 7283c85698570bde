/*
 * Looks up the welcome screen's views by id and, in executeBindings, wires them to the two view
 * models. The opening hours and maintenance message are observed for display, and click listeners
 * are set for sign in and demo rent.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R
import onboarding.nav.MapFragment

/**
 * The views of layout/onboarding_fragment.xml kept in step with the variables once they and the
 * lifecycle owner are set.
 */
class OnboardingFragmentBindingImpl(root: View) : OnboardingFragmentBinding(
    root,
    root.findViewById(R.id.oslobikes),
    root.findViewById(R.id.opening_hours),
    root.findViewById(R.id.maintenance_message),
    root.findViewById(R.id.sign_in),
    root.findViewById(R.id.demo_rent),
) {
    /**
     * These hold the view models last bound. hasPendingBindings compares them by identity with the
     * current variables, so setting the same instance again causes no rebind.
     */
    private var boundViewModel: Any? = null
    private var boundWelcomeViewModel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean =
        boundViewModel !== viewModel || boundWelcomeViewModel !== welcomeViewModel

    override fun executeBindings() {
        // Without a lifecycle owner nothing is bound and the bound references stay unchanged, so a
        // later rebind still sees pending work.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        boundViewModel = viewModel
        boundWelcomeViewModel = welcomeViewModel
        welcomeViewModel?.let { welcome ->
            welcome.openingHours.observe(owner) { openingHours.text = it.resolve(root.context) }
            welcome.maintenanceMessage.observe(owner) { message ->
                val text = message.resolve(root.context)
                maintenanceMessage.text = text
                // An empty resolved message hides the notice entirely, so it takes no space.
                maintenanceMessage.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        welcomeViewModel?.let { welcome -> signIn.setOnClickListener { welcome.complete() } }
        viewModel?.let { vm ->
            // The map opens in preview mode.
            demoRent.setOnClickListener { vm.navigationEvents.value = MapFragment }
        }
    }
}
