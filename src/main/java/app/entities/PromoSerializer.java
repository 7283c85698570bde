/*
 * Returns the shared static INSTANCE of PromoGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class PromoSerializer {
    public final KSerializer serializer() {
        return PromoGeneratedSerializer.INSTANCE;
    }
}
