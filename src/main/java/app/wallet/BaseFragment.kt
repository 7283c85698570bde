package app.wallet

/** The wallet screens' base: the app's base fragment. */
typealias BaseFragment = base.BaseFragment
