package app.trip;

/**
 * Hilt's injector of TripFragment (the active trip banner): the fragment component implements it.
 * It declares no members, since nothing is injected into the fragment.
 */
public interface TripFragmentInjector {
}
