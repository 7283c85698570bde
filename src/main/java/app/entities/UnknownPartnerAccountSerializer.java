/*
 * Returns the shared static INSTANCE of UnknownPartnerAccountGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class UnknownPartnerAccountSerializer {
    public final KSerializer serializer() {
        return UnknownPartnerAccountGeneratedSerializer.INSTANCE;
    }
}
