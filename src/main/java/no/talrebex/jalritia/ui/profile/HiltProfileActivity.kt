/*
 * Fills ProfileActivity's session store and analytics fields from the application component when
 * BaseActivity calls inject. It also gives access to the connectivity holder from the same
 * component.
 */
package no.talrebex.jalritia.ui.profile

import app.analytics.EventLogger
import app.currency.NetworkStateHolder
import app.graphql.ViewModelComponentImpl
import base.BaseActivity
import session.SessionStore

/**
 * ProfileActivity's Hilt base: fills its injected fields from the application component.
 */
abstract class HiltProfileActivity : BaseActivity() {

    override fun inject() {
        // These casts throw ClassCastException unless the component is a ViewModelComponentImpl
        // and this is a ProfileActivity.
        val component = (generatedComponent() as ViewModelComponentImpl).appComponent
        val activity = this as ProfileActivity
        activity.embeddedWebPages = component.sessionStoreProvider.get() as SessionStore
        activity.analytics = component.provideWalletClientProvider.get() as EventLogger
    }

    /** The app's connectivity state. */
    fun networkStateHolder(): NetworkStateHolder =
        (generatedComponent() as ViewModelComponentImpl).appComponent.getNetworkProvider.get() as NetworkStateHolder
}
