/*
 * Returns the shared static INSTANCE of OrderGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class OrderSerializer {
    public final KSerializer serializer() {
        return OrderGeneratedSerializer.INSTANCE;
    }
}
