package app.base

/**
 * The app's fragment base (base.BaseFragment) under the package the Hilt bases of the trip screens
 * import it from. A class, not a typealias, because Java extends it.
 */
abstract class BaseFragment : base.BaseFragment()
