/*
 * Returns the shared static INSTANCE of HistoryGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class HistorySerializer {
    public final KSerializer serializer() {
        return HistoryGeneratedSerializer.INSTANCE;
    }
}
