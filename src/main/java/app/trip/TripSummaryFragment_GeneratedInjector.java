package app.trip;

/**
 * The fragment component's injector for TripSummaryFragment, which its Hilt base looks up on attach.
 */
public interface TripSummaryFragment_GeneratedInjector {
}
