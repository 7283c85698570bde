package app.trip

/**
 * Hilt's injector of TripFragment (the active trip banner). Nothing is injected into the banner,
 * so its injector is the fragment component itself.
 */
typealias TripFragmentInjector = dagger.hilt.android.components.FragmentComponent
