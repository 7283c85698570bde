package app.trip;

/**
 * The fragment component's injector for TripStateStartingFragment, which its Hilt base looks up on attach.
 */
public interface TripStateStartingFragment_GeneratedInjector {
}
