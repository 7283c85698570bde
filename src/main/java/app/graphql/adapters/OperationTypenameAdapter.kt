/*
 * Decodes an object into its __typename plus the fields that TripResultAdapter reads from the same
 * object, and writes both back into one object. StartTripWithVehicleAdapter wraps it in obj(true),
 * and that buffering is what lets the reader rewind.
 */
package app.graphql.adapters

import app.account.data.TripResponseFields
import app.account.data.TripResultAdapter
import app.graphql.StartTripWithVehicle
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OperationTypenameAdapter : Adapter<StartTripWithVehicle> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartTripWithVehicle {
        var `__typename`: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment reads the same object again from its start.
        reader.rewind()
        val node: TripResponseFields = TripResultAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException, after the fragment has been read.
        return StartTripWithVehicle(
            __typename = `__typename`!!,
            tripResponseFields = node
        )
    }

    /**
     * Opens no object itself; the obj(true) wrapper in StartTripWithVehicleAdapter begins and ends
     * it around these fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithVehicle) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        TripResultAdapter.RESPONSE_NAMES
        TripResultAdapter.toJson(writer, customScalarAdapters, value.tripResponseFields)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
