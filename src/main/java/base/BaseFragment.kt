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

    /** The same as closeScreen, under the name the trip screens call. */
    fun close() = closeScreen()
}
