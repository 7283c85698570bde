package app.trip;

/**
 * The fragment component's injector for TripStateIllustrationFragment, which its Hilt base looks up on attach.
 */
public interface TripStateIllustrationFragment_GeneratedInjector {
}
