/*
 * Returns the shared static INSTANCE of CouponGeneratedSerializer as a KSerializer.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class CouponSerializer {
    public final KSerializer serializer() {
        return CouponGeneratedSerializer.INSTANCE;
    }
}
