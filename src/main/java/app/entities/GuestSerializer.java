/*
 * Returns the shared static INSTANCE of GuestGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class GuestSerializer {
    public final KSerializer serializer() {
        return GuestGeneratedSerializer.INSTANCE;
    }
}
