package app.triphistory

/** The trip history screen's base: the app's base fragment. */
typealias AtmFragment = base.BaseFragment
