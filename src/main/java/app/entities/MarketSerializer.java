/*
 * Returns the shared static INSTANCE of MarketGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class MarketSerializer {
    public final KSerializer serializer() {
        return MarketGeneratedSerializer.INSTANCE;
    }
}
