/*
 * Returns the shared static INSTANCE of WalletGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class WalletSerializer {
    public final KSerializer serializer() {
        return WalletGeneratedSerializer.INSTANCE;
    }
}
