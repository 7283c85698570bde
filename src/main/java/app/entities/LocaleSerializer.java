/*
 * Returns the shared static INSTANCE of LocaleGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class LocaleSerializer {
    public final KSerializer serializer() {
        return LocaleGeneratedSerializer.INSTANCE;
    }
}
