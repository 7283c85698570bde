/*
 * Singleton subclass of SealedBikeEntity with its own lazily held serializer. Its static
 * cachedSerializer hides the parent field of the same name, so serializer() returns this
 * singleton's serializer, not the base class's.
 */
package app.entities;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.KSerializer;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

@Serializable
public final class SealedBikeEntityInstance extends SealedBikeEntity {
    public static final SealedBikeEntityInstance INSTANCE = new SealedBikeEntityInstance();
    public static final Lazy cachedSerializer = Qa.d_2.b(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.bikeInstanceSerializer);

    public final KSerializer serializer() {
        return (KSerializer) cachedSerializer.getValue();
    }
}
