/*
 * Converts one dock group object with five fields to and from DockGroup. id, enabled and state are
 * required, while availabilityInfo and operationsManagesCapacity may be null or absent. fromJson
 * collects the fields in any order through selectName and builds the model once the object ends.
 * toJson writes the same five fields in RESPONSE_NAMES order.
 */
package app.graphql.adapters

import app.request.DockState
import app.graphql.DockGroup
import app.graphql.TypenameFragmentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StationStatusAdapter : Adapter<DockGroup> {
    /**
     * Positions match the when branches in fromJson, from 0 for id through 4 for
     * operationsManagesCapacity. Reordering this list without changing the branches would store
     * values in the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "enabled", "state", "availabilityInfo", "operationsManagesCapacity")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroup {
        var id: String? = null
        var enabled: Boolean? = null
        var state: DockState? = null
        var availabilityInfo: TypenameFragmentData? = null
        var operationsManagesCapacity: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // A state string with no matching DockState rawValue becomes UNKNOWN__; a JSON
                // null throws at the !!.
                2 -> state = reader.nextString()!!.let { rawValue ->
                    DockState.values().find { it.rawValue == rawValue }
                } ?: DockState.UNKNOWN__
                // obj(true) buffers the nested object because TypenameFragmentAdapter4 rewinds the
                // reader to read its fragment. nullable() lets the field be JSON null.
                3 -> availabilityInfo = TypenameFragmentAdapter4.obj(true).nullable().fromJson(reader, customScalarAdapters)
                4 -> operationsManagesCapacity = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id, enabled or state throws at its !!, while the two optional fields stay
        // null.
        return DockGroup(
            id = id!!,
            enabled = enabled!!,
            state = state!!,
            availabilityInfo = availabilityInfo,
            operationsManagesCapacity = operationsManagesCapacity
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroup) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("enabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)

        writer.name("state")
        // UNKNOWN__ is written as its own rawValue, because the string originally received is not
        // kept.
        writer.value(value.state.rawValue)

        writer.name("availabilityInfo")
        // This uses the same buffered, nullable chain as fromJson, so a null value becomes JSON
        // null.
        TypenameFragmentAdapter4.obj(true).nullable().toJson(writer, customScalarAdapters, value.availabilityInfo)

        writer.name("operationsManagesCapacity")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.operationsManagesCapacity)
    }
}
