/*
 * A single extension that adds a fragment into the onboarding container within one transaction.
 */
package onboarding.nav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import no.talrebex.jalritia.R

/**
 * Adds [fragment] over the onboarding screens, on the back stack under the entry name
 * [addToBackStack] (none when null).
 */
internal fun FragmentManager.addFragment(fragment: Fragment, addToBackStack: String?) {
    val transaction = beginTransaction()
    // This uses add rather than replace, so the screens beneath stay in the container under the
    // new fragment.
    transaction.add(R.id.fragment_container_view, fragment)
    // With a null name the transaction skips the back stack, so back does not remove the fragment.
    if (addToBackStack != null) {
        transaction.addToBackStack(addToBackStack)
    }
    transaction.commit()
}
