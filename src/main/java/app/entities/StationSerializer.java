/*
 * Returns SealedStationEntity's lazily held serializer, cast to KSerializer, on every call.
 */
package app.entities;

import kotlinx.serialization.KSerializer;

public final class StationSerializer {
    public final KSerializer serializer() {
        return (KSerializer) SealedStationEntity.cachedSerializer.getValue();
    }
}
