/*
 * Returns the shared static INSTANCE of OfferGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class OfferSerializer {
    public final KSerializer serializer() {
        return OfferGeneratedSerializer.INSTANCE;
    }
}
