package app.request;

/**
 * Companion of the VehicleCategory2 enum; it has no members of its own.
 */
public final class VehicleCategory2Companion {
}
