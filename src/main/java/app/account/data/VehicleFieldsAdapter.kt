/*
 * Reads and writes VehicleFields as keys inside an object the caller has already opened.
 * OnVehicleAdapter calls both functions after handling __typename. Key positions in responseNames
 * select the read branches, and the writer emits the keys in the same order. Most fields go
 * through nullable library adapters. lockVisual is the exception: it is converted by hand between
 * its string form and the RemoteLockVisual enum.
 */
package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.RemoteLockVisual
import no.talrebex.jalritia.type.VehicleCategory2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

abstract class VehicleFieldsAdapter : Adapter<VehicleFields> {
    companion object {
        /**
         * Index order drives the when branches in readVehicleFields; for example "lockVisual" at 7
         * selects the hand-written enum conversion.
         */
        val responseNames: List<String> = listOf(
		    "id",
		    "name",
		    "number",
		    "category",
		    "virtuallyCapable",
		    "available",
		    "batteryCharge",
		    "lockVisual",
		    "currentRange",
		    "maxRange"

        )

        /**
         * Loops until selectName no longer matches a listed key. Fields whose keys never appear
         * keep their null start values.
         */
        fun readVehicleFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleFields{
            var id: String? = null
            var name: String? = null
            var number: String? = null
            var category: VehicleCategory2? = null
            var virtuallyCapable: Boolean? = null
            var available: Boolean? = null
            var batteryCharge: Int? = null
            var lockVisual: RemoteLockVisual? = null
            var currentRange: Int? = null
            var maxRange: Int? = null
            while (true) {
                when (reader.selectName(responseNames)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // The category enum adapter comes from GeneratedTypeAdapter; the nullable()
                    // wrapper maps a JSON null to null.
                    3 -> category = GeneratedTypeAdapter.vehicleCategory.nullable().fromJson(reader, customScalarAdapters)
                    4 -> virtuallyCapable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    5 -> available = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> batteryCharge = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    // Compares the string with each entry's rawValue. A string matching no entry
                    // becomes UNKNOWN__ rather than failing, but a JSON null makes the !! throw.
                    7 -> lockVisual = reader.nextString()!!.let { rawValue -> RemoteLockVisual.values().find { it.rawValue == rawValue } ?: RemoteLockVisual.UNKNOWN__ }
                    8 -> currentRange = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    9 -> maxRange = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If id or lockVisual was not present in the object, its !! throws a
            // NullPointerException.
            return VehicleFields(
                id = id!!,
                name = name,
                number = number,
                category = category,
                virtuallyCapable = virtuallyCapable,
                available = available,
                batteryCharge = batteryCharge,
                lockVisual = lockVisual!!,
                currentRange = currentRange,
                maxRange = maxRange
            )
        }

        /**
         * Writes all ten keys in responseNames order into the caller's open object. Null optional
         * values are written as JSON null, not skipped.
         */
        fun writeVehicleFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleFields) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("number")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.number)
            writer.name("category")
            GeneratedTypeAdapter.vehicleCategory.nullable().toJson(writer, customScalarAdapters, value.category)
            writer.name("virtuallyCapable")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.virtuallyCapable)
            writer.name("available")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.available)
            writer.name("batteryCharge")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.batteryCharge)
            writer.name("lockVisual")
            // The enum is written as its rawValue string, the inverse of the lookup in
            // readVehicleFields.
            writer.value(value.lockVisual.rawValue)
            writer.name("currentRange")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.currentRange)
            writer.name("maxRange")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxRange)
        }
    }
}
