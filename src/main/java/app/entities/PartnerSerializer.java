/*
 * Returns the shared static INSTANCE of PartnerGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class PartnerSerializer {
    public final KSerializer serializer() {
        return PartnerGeneratedSerializer.INSTANCE;
    }
}
