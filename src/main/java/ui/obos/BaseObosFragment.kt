package ui.obos

/** The OBOS panel's base: the app's base fragment. */
typealias BaseObosFragment = base.BaseFragment
