package app.renrilia

/** The app's fragment base, named here without its package. */
typealias BaseFragment = base.BaseFragment
