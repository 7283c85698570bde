/*
 * Returns the shared static INSTANCE of ZoneGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class ZoneSerializer {
    public final KSerializer serializer() {
        return ZoneGeneratedSerializer.INSTANCE;
    }
}
