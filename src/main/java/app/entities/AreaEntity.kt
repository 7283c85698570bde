/*
 * Holds one map area: an id, fill and stroke colours as Int, a polygon of coordinates and a list
 * of end configurations, each with a default. The secondary constructor rebuilds an area from a
 * presence bit mask. For example, seen = 3 keeps the decoded id and fillColour, while
 * strokeColour, polygon and endConfiguration fall back to their defaults.
 */
package app.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
data class AreaEntity(
    val id: String = "",
    val fillColour: Int = 0xFF888888.toInt(),
    val strokeColour: Int = 0xFF000000.toInt(),
    val polygon: List<CoordinateEntity> = emptyList(),
    val endConfiguration: List<EndConfigurationEntity> = emptyList(),
) {
    /** Used when decoding (AreaEntitySerializer); an element whose bit in [seen] is clear takes its default. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, fillColour: Int, strokeColour: Int, polygon: List<*>?, endConfiguration: List<*>?) : this(
        if ((seen and 1) == 0) "" else id!!,
        if ((seen and 2) == 0) 0xFF888888.toInt() else fillColour,
        if ((seen and 4) == 0) 0xFF000000.toInt() else strokeColour,
        if ((seen and 8) == 0) emptyList() else polygon as List<CoordinateEntity>,
        if ((seen and 16) == 0) emptyList() else endConfiguration as List<EndConfigurationEntity>,
    )

    /** The serializers of the five elements by index; AreaEntitySerializer reads slots 3 and 4. */
    companion object {
        // Slot order matches the constructor parameters and the mask bits: slot i serves the
        // property whose bit is 1 shl i.
        val childSerializers: Array<KSerializer<*>> = arrayOf(
            String.serializer(), Int.serializer(), Int.serializer(),
            ListSerializer(CoordinateEntity.serializer()), ListSerializer(EndConfigurationEntity.serializer()),
        )
    }
}
