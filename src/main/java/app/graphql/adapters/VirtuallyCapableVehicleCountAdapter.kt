/*
 * Reads and writes an object whose single required field is the integer
 * virtuallyCapableVehicleCount.
 */
package app.graphql.adapters

import app.graphql.VirtuallyCapableVehicleCount
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VirtuallyCapableVehicleCountAdapter : Adapter<VirtuallyCapableVehicleCount> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VirtuallyCapableVehicleCount {
        var virtuallyCapableVehicleCount: Int? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // IntAdapter reads the JSON number as an Int; any selectName result other than 0
                // ends the loop.
                0 -> virtuallyCapableVehicleCount = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing count makes !! throw NullPointerException, so a returned 0 always came from
        // the response itself.
        return VirtuallyCapableVehicleCount(
            virtuallyCapableVehicleCount = virtuallyCapableVehicleCount!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VirtuallyCapableVehicleCount) {
        writer.name("virtuallyCapableVehicleCount")
        // Opens no object itself; a wrapper such as obj() must begin it.
        IntAdapter.toJson(writer, customScalarAdapters, value.virtuallyCapableVehicleCount)
    }

    val RESPONSE_NAMES = listOf("virtuallyCapableVehicleCount")
}
