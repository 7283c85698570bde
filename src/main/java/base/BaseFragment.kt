package base

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments.
 */
abstract class BaseFragment : Fragment() {

    /** Leaves this screen: the previous screen shows again, or the activity ends with the last one. */
    fun closeScreen() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    /** Leaves this screen (see [closeScreen]). */
    fun close() = closeScreen()
}
