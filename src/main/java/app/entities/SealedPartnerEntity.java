/*
 * Abstract serializable base, extended by UnknownPartnerAccountEntity. Its serializer is held in a
 * Lazy and reached through the Companion.
 */
package app.entities;

import kotlinx.serialization.Serializable;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

@Serializable
public abstract class SealedPartnerEntity {
    public static final SessionSerializer Companion = new SessionSerializer();
    public static final Lazy cachedSerializer = Qa.d_2.b(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.partnerSerializer);
}
