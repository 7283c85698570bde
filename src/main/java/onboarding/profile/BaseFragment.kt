package onboarding.profile

/** The app's fragment base, named here without its package. */
typealias BaseFragment = base.BaseFragment

/** The app's activity base, named here without its package. */
typealias BaseActivity = base.BaseActivity
