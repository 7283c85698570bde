/*
 * Declares the deletion-request record: a required timestamp and a source that defaults to
 * UNKNOWN. A secondary constructor rebuilds it from a seen-mask and nullable values, throwing when
 * requestedAt is absent and using UNKNOWN when source is. The companion holds the per-index
 * serializers shared with UserDeletionRequestEntitySerializer. The file-level annotations let it
 * call library-internal helpers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class UserDeletionRequestEntity(
    val requestedAt: Instant,
    val source: SourceEntity = SourceEntity.UNKNOWN,
) {
    // Used when decoding: bit 0 of seenMask marks requestedAt as read, bit 1 marks source
    constructor(seenMask: Int, requestedAt: Instant?, source: SourceEntity?) : this(
        requireRequestedAt(seenMask, requestedAt),
        if ((seenMask and 2) == 0) SourceEntity.UNKNOWN else source!!,
    )

    /**
     * Index 0 is null, and index 1 holds the enum serializer for SourceEntity.
     */
    companion object {
        // Serializers by element index; requestedAt's is fixed in the serializer
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            createSimpleEnumSerializer(
                "no.talrebex.jalritia.data.local.entities.UserDeletionRequestEntity.SourceEntity",
                SourceEntity.values(),
            ),
        )

        // The 1 passed on is the mask of required elements, so only requestedAt is checked.
        // Example: seenMask 2 gives 2 and 1 = 0 and throws; seenMask 3 returns requestedAt.
        private fun requireRequestedAt(seenMask: Int, requestedAt: Instant?): Instant {
            if ((seenMask and 1) != 1) {
                throwMissingFieldException(seenMask, 1, serializer().descriptor)
            }
            return requestedAt!!
        }
    }
}
