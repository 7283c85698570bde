/*
 * Holds a list of areas that defaults to empty, a constructor used while decoding, and a
 * serializer table that AreasEntitySerializer reads by element index.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer

@Serializable
data class AreasEntity(
    val areas: List<AreaEntity> = emptyList()
) {
    /** Used when decoding; [areas] is taken only when bit 0 of [seen] is set. */
    constructor(seen: Int, areas: List<AreaEntity>?) : this(
        if ((seen and 1) == 0) emptyList() else areas!!
    )

    companion object {
        // Slot 0 serializes the list of AreaEntity items and is the only element.
        val serializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(AreaEntity.serializer()))
    }
}
