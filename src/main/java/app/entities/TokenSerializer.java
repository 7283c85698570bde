/*
 * Returns the shared static INSTANCE of TokenGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class TokenSerializer {
    public final KSerializer serializer() {
        return TokenGeneratedSerializer.INSTANCE;
    }
}
