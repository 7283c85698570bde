/*
 * Returns SealedAccountType's lazily held serializer, cast to KSerializer, on each call.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class DeviceSerializer {
    public final KSerializer serializer() {
        return (KSerializer) SealedAccountType.cachedSerializer.getValue();
    }
}
