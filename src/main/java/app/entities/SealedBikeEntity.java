/*
 * Abstract serializable base with no members of its own. Its serializer sits in a Lazy, and the
 * Companion reads it from there.
 */
package app.entities;

import kotlinx.serialization.Serializable;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

@Serializable
public abstract class SealedBikeEntity {
    public static final BikeSerializer Companion = new BikeSerializer();
    public static final Lazy cachedSerializer = Qa.d_2.b(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.bikeSerializer);
}
