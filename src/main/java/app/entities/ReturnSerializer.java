/*
 * Returns the shared static INSTANCE of ReturnGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class ReturnSerializer {
    public final KSerializer serializer() {
        return ReturnGeneratedSerializer.INSTANCE;
    }
}
