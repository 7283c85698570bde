/*
 * Pushes a fragment into the single screen container with one replace transaction.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import no.talrebex.jalritia.R

/** Shows screens over the current one. */
object FragmentNavigation {

    /**
     * Shows [fragment] in the screen container, on the back stack, so that closing it returns to
     * the screen below. [animate] and [mask] (the decompiled default mask) change nothing.
     */
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment, animate: Boolean, mask: Int) {
        // replace removes the fragment that held the container, and the back stack entry restores
        // it on back. commit is asynchronous, so the new fragment is not yet attached when this
        // returns.
        fragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .addToBackStack(null)
            .commit()
    }
}
