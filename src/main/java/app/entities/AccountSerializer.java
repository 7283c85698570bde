/*
 * Returns the shared static INSTANCE of AccountGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class AccountSerializer {
    public final KSerializer serializer() {
        return AccountGeneratedSerializer.INSTANCE;
    }
}
