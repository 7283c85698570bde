/*
 * Returns the shared static INSTANCE of ProfileGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class ProfileSerializer {
    public final KSerializer serializer() {
        return ProfileGeneratedSerializer.INSTANCE;
    }
}
