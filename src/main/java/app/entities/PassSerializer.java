/*
 * Returns the shared static INSTANCE of PassGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class PassSerializer {
    public final KSerializer serializer() {
        return PassGeneratedSerializer.INSTANCE;
    }
}
