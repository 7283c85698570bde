package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.RemoteLockVisual
import no.talrebex.jalritia.type.VehicleCategory2

abstract class VehicleFieldsAdapter : l3.a_2<VehicleFields> {
    companion object {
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
         * id and lockVisual are required, and a missing one throws NullPointerException at its !!
         * in the return. A repeated name overwrites the earlier value, and any index outside 0 to
         * 9 ends the loop.
         */
        fun readVehicleFields(reader: p3.d_2, customScalarAdapters: l3.k_2): VehicleFields{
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
                when (reader.c0(responseNames)) {
                    0 -> id = l3.c_2.a.a(reader, customScalarAdapters)
                    1 -> name = l3.c_2.i.a(reader, customScalarAdapters)
                    2 -> number = l3.c_2.i.a(reader, customScalarAdapters)
                    3 -> category = l3.c_2.a(GeneratedTypeAdapter.vehicleCategory2Adapter).a(reader, customScalarAdapters)
                    4 -> virtuallyCapable = l3.c_2.l.a(reader, customScalarAdapters)
                    5 -> available = l3.c_2.l.a(reader, customScalarAdapters)
                    6 -> batteryCharge = l3.c_2.k.a(reader, customScalarAdapters)
                    // The string is compared with each RemoteLockVisual rawValue and the first
                    // match wins. An unrecognised string becomes UNKNOWN__ rather than failing,
                    // but a null string throws at nextString()!!.
                    7 -> lockVisual = reader.nextString()!!.let { rawValue -> RemoteLockVisual.values().find { it.rawValue == rawValue } ?: RemoteLockVisual.UNKNOWN__ }
                    8 -> currentRange = l3.c_2.k.a(reader, customScalarAdapters)
                    9 -> maxRange = l3.c_2.k.a(reader, customScalarAdapters)
                    else -> break
                }
            }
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
         * Field order and the adapter for each field mirror readVehicleFields.
         */
        fun writeVehicleFields(writer: p3.e_2, customScalarAdapters: l3.k_2, value: VehicleFields) {
            writer.j0("id")
            l3.c_2.a.b(writer, customScalarAdapters, value.id)
            writer.j0("name")
            l3.c_2.i.b(writer, customScalarAdapters, value.name)
            writer.j0("number")
            l3.c_2.i.b(writer, customScalarAdapters, value.number)
            writer.j0("category")
            l3.c_2.a(GeneratedTypeAdapter.vehicleCategory2Adapter).b(writer, customScalarAdapters, value.category)
            writer.j0("virtuallyCapable")
            l3.c_2.l.b(writer, customScalarAdapters, value.virtuallyCapable)
            writer.j0("available")
            l3.c_2.l.b(writer, customScalarAdapters, value.available)
            writer.j0("batteryCharge")
            l3.c_2.k.b(writer, customScalarAdapters, value.batteryCharge)
            writer.j0("lockVisual")
            // The enum's rawValue is written directly, so a value read as UNKNOWN__ is written as
            // UNKNOWN__'s rawValue, not the string first received.
            writer.v(value.lockVisual.rawValue)
            writer.j0("currentRange")
            l3.c_2.k.b(writer, customScalarAdapters, value.currentRange)
            writer.j0("maxRange")
            l3.c_2.k.b(writer, customScalarAdapters, value.maxRange)
        }
    }
}
