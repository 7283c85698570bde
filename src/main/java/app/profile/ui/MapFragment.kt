package app.profile.ui

/** The profile screen's base: the app's base fragment. */
typealias MapFragment = base.BaseFragment
