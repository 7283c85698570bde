/*
 * Returns the shared static INSTANCE of PaymentGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class PaymentSerializer {
    public final KSerializer serializer() {
        return PaymentGeneratedSerializer.INSTANCE;
    }
}
