/*
 * Returns SealedPartnerEntity's lazily held serializer, cast to KSerializer, on every call.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class SessionSerializer {
    public final KSerializer serializer() {
        return (KSerializer) SealedPartnerEntity.cachedSerializer.getValue();
    }
}
