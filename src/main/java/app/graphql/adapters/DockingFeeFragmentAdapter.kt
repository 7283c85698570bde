/*
 * Reads and writes the AreaTripEnd fragment fields into OnAreaTripEnd. The work is done by
 * companion functions, which callers such as AreaTripEndResultAdapter invoke directly with a
 * reader or writer already inside the object. These functions never open or close the object
 * themselves. Fields are matched by name in any order on input. On output they are written in the
 * order of RESPONSE_NAMES, and price is the only nullable one.
 */
package app.graphql.adapters

import app.graphql.OnAreaTripEnd
import app.graphql.Schedule2
import app.request.AreaType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

abstract class DockingFeeFragmentAdapter : Adapter<OnAreaTripEnd> {
    companion object {
        /**
         * Each name's index is the branch number in fromJson's when. Reordering this list without
         * renumbering those branches would store values in the wrong variables.
         */
        val RESPONSE_NAMES =
            listOf(
                "type",
                "price",
                "graceSeconds",
                "exceptDockGroups",
                "replacesFreeFloatingDockingFee",
                "schedules"
            )

        fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): OnAreaTripEnd {
            var type: AreaType? = null
            var price: Double? = null
            var graceSeconds: Int? = null
            var exceptDockGroups: Boolean? = null
            var replacesFreeFloatingDockingFee: Boolean? = null
            var schedules: List<Schedule2>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A string that matches no AreaType rawValue, say "OTHER", becomes
                    // AreaType.UNKNOWN__ instead of failing.
                    0 -> type = reader.nextString()!!.let { name ->
                        AreaType.values().firstOrNull {
                            it.rawValue == name
                        } ?: AreaType.UNKNOWN__
                    }
                    // price may be absent or JSON null, and in both cases it stays null in the
                    // result.
                    1 -> price = DoubleAdapter.nullable().fromJson(reader, customScalarAdapters)
                    2 -> graceSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> exceptDockGroups = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    4 -> replacesFreeFloatingDockingFee =
                        BooleanAdapter.fromJson(reader, customScalarAdapters)
                    // Each schedule is a non-null object buffered by obj(true) before
                    // TimeWindowAdapter reads it.
                    5 -> schedules = TimeWindowAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Every field except price must have appeared. A missing one makes its !! throw
            // NullPointerException.
            return OnAreaTripEnd(
                type = type!!,
                price = price,
                graceSeconds = graceSeconds!!,
                exceptDockGroups = exceptDockGroups!!,
                replacesFreeFloatingDockingFee = replacesFreeFloatingDockingFee!!,
                schedules = schedules!!
            )
        }

        fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnAreaTripEnd
        ) {
            writer.name("type")
            // Only the enum is stored, so a type that was read as UNKNOWN__ is written back as
            // UNKNOWN__'s rawValue, not as the original string.
            writer.value(value.type.rawValue)
            writer.name("price")
            // A null price is written as an explicit JSON null rather than being left out.
            DoubleAdapter.nullable().toJson(writer, customScalarAdapters, value.price)
            writer.name("graceSeconds")
            IntAdapter.toJson(writer, customScalarAdapters, value.graceSeconds)
            writer.name("exceptDockGroups")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.exceptDockGroups)
            writer.name("replacesFreeFloatingDockingFee")
            BooleanAdapter.toJson(
                writer,
                customScalarAdapters,
                value.replacesFreeFloatingDockingFee
            )
            writer.name("schedules")
            val adapter = TimeWindowAdapter.obj(true).list()
            adapter.toJson(writer, customScalarAdapters, value.schedules)
        }
    }
}
