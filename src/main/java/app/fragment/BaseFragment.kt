package app.fragment

/** The app's fragment base, under the package the fragment helpers import it from. */
typealias BaseFragment = base.BaseFragment
