/*
 * Returns the shared static INSTANCE of ConsentsGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class ConsentsSerializer {
    public final KSerializer serializer() {
        return ConsentsGeneratedSerializer.INSTANCE;
    }
}
