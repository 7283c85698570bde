package app.trip;

/**
 * The fragment component's injector for TripOptionsDialogFragment, which its Hilt base looks up on attach.
 */
public interface TripOptionsDialogFragment_GeneratedInjector {
}
