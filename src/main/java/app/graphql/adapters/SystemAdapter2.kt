/*
 * Maps the system field to SystemData2, delegating the nested object to ShopAdapter.
 */
package app.graphql.adapters

import app.graphql.SystemData2
import app.graphql.SystemDetails
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SystemAdapter2 : Adapter<SystemData2> {
    val RESPONSE_NAMES: List<String> = listOf("system")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemData2 {
        var system: SystemDetails? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false) reads the nested object without buffering. nullable() allows JSON
                // null, and an absent field also leaves system null.
                0 -> system = ShopAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The model is built positionally from the one value read.
        return SystemData2(system)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemData2) {
        writer.name("system")
        // A null system is written as JSON null under the same name.
        ShopAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.system)
    }
}
