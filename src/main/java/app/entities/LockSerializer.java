/*
 * Returns the shared static INSTANCE of LockGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class LockSerializer {
    public final KSerializer serializer() {
        return LockGeneratedSerializer.INSTANCE;
    }
}
