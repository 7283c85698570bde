package ui.profile

/** The profile edit screen's base: the app's base fragment. */
typealias BaseFragment = base.BaseFragment
