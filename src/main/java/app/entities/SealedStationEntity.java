/*
 * Abstract serializable base with no members. The Companion returns the serializer held in its
 * Lazy cachedSerializer field.
 */
package app.entities;

import kotlinx.serialization.Serializable;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

@Serializable
public abstract class SealedStationEntity {
    public static final StationSerializer Companion = new StationSerializer();
    public static final Lazy cachedSerializer = Qa.d_2.b(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.stationSerializer);
}
