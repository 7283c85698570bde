/*
 * Returns the shared static INSTANCE of ConfigurationGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class ConfigurationSerializer {
    public final KSerializer serializer() {
        return ConfigurationGeneratedSerializer.INSTANCE;
    }
}
