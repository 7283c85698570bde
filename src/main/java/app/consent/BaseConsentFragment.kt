/*
 * Gives the consent screens a way to remove themselves from the parent fragment manager once the
 * rider has answered.
 */
package app.consent

import base.BaseFragment

/**
 * Base of the consent screens shown over another screen.
 */
abstract class BaseConsentFragment : BaseFragment() {

    /**
     * Once the rider has answered ([consentGiven]) and nothing runs ([inProgress]), the consent
     * screen goes away.
     */
    fun updateConsentUi(consentGiven: Boolean, inProgress: Boolean) {
        // The removal is skipped while the fragment is not added or the manager's state is saved,
        // because committing then would throw. In those cases a later call must retry.
        if (consentGiven && !inProgress && isAdded && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
