/*
 * Returns the shared static INSTANCE of RegionGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class RegionSerializer {
    public final KSerializer serializer() {
        return RegionGeneratedSerializer.INSTANCE;
    }
}
