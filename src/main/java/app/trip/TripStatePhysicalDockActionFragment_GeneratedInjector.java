package app.trip;

/**
 * The fragment component's injector for TripStatePhysicalDockActionFragment, which its Hilt base looks up on attach.
 */
public interface TripStatePhysicalDockActionFragment_GeneratedInjector {
}
