/*
 * Returns the serializer held in ConfigurationType's lazy field, cast to KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class PricingSerializer {
    public final KSerializer serializer() {
        return (KSerializer) ConfigurationType.serializerLazy.getValue();
    }
}
