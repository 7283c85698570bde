/*
 * Returns the shared static INSTANCE of ReminderGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class ReminderSerializer {
    public final KSerializer serializer() {
        return ReminderGeneratedSerializer.INSTANCE;
    }
}
