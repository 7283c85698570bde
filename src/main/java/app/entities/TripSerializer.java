/*
 * Returns the shared static INSTANCE of TripGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class TripSerializer {
    public final KSerializer serializer() {
        return TripGeneratedSerializer.INSTANCE;
    }
}
