/*
 * Abstract serializable base whose subclasses report a type string. Its serializer is kept in a
 * kotlin Lazy requested with PUBLICATION mode, and DeviceSerializer reads it from there.
 */
package app.entities;

import kotlinx.serialization.Serializable;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

@Serializable
public abstract class SealedAccountType {
    public static final DeviceSerializer Companion = new DeviceSerializer();
    public static final Lazy cachedSerializer = Qa.d_2.b(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.accountTypeSerializer);

    public abstract String getType();
}
