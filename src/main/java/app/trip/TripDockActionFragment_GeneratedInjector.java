package app.trip;

/**
 * The fragment component's injector for TripDockActionFragment, which its Hilt base looks up on attach.
 */
public interface TripDockActionFragment_GeneratedInjector {
}
