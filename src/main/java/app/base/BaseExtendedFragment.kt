package app.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog screens (shown with show(fragmentManager, tag)), such as the trip
 * options dialog.
 */
abstract class BaseExtendedFragment : DialogFragment()
