/*
 * Maps the dockGroupVehicles field to and from a list of DockGroupVehicle, delegating each element
 * to CompositeFragmentAdapter. Both the list and its elements may be null.
 */
package app.graphql.adapters

import app.graphql.DockGroupVehicle
import app.graphql.DockGroupVehiclesData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object DockGroupVehiclesAdapter : Adapter<DockGroupVehiclesData> {
    val RESPONSE_NAMES: List<String> = listOf("dockGroupVehicles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroupVehiclesData {
        var dockGroupVehicles: List<DockGroupVehicle?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The wrapping order matters: obj(true) buffers each element so
                // CompositeFragmentAdapter can rewind it, the inner nullable() lets an element be
                // JSON null, and the outer nullable() lets the whole list be null. Example: [null,
                // {...}] gives a two-item list whose first item is null. An absent field leaves
                // the list null.
                0 -> dockGroupVehicles = ListAdapter(CompositeFragmentAdapter.obj(true).nullable()).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return DockGroupVehiclesData(
            dockGroupVehicles = dockGroupVehicles,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroupVehiclesData) {
        writer.name("dockGroupVehicles")
        // This uses the same adapter chain as fromJson, so null elements and a null list are
        // written back as JSON null.
        ListAdapter(CompositeFragmentAdapter.obj(true).nullable()).nullable().toJson(writer, customScalarAdapters, value.dockGroupVehicles)
    }
}
