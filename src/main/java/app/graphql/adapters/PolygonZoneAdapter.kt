/*
 * Converts a JSON zone object to and from Area2. The object has a required id, optional fill and
 * stroke colours, and two required arrays, polygon and configurations, whose elements are handled
 * by LatLngAdapter3 and AreaTripEndResultAdapter wrapped with obj(). fromJson gathers fields in
 * whatever order the keys come and enforces the required ones only when it builds Area2. toJson
 * writes the keys in RESPONSE_NAMES order, with null colours written as JSON null.
 */
package app.graphql.adapters

import app.graphql.Area2
import app.graphql.Polygon
import app.graphql.Configuration
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PolygonZoneAdapter : Adapter<Area2> {
    /**
     * Each position here is the case number it selects in fromJson, so reordering or inserting a
     * name means renumbering those cases.
     */
    val RESPONSE_NAMES = listOf("id", "fillColour", "strokeColour", "polygon", "configurations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Area2 {
        var id: String? = null
        var fillColour: String? = null
        var strokeColour: String? = null
        var polygon: MutableList<Polygon>? = null
        var configurations: MutableList<Configuration>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> fillColour = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> strokeColour = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // polygon is not wrapped in nullable(), so its value must be a JSON array. An
                // empty array gives an empty list, which still passes the non-null check when
                // Area2 is built.
                3 -> {
                    val listAdapter = LatLngAdapter3.obj(false)
                    reader.beginArray()
                    polygon = ArrayList<Polygon>().apply {
                        while (reader.hasNext()) {
                            add(listAdapter.fromJson(reader, customScalarAdapters))
                        }
                        // endArray consumes the closing bracket, so the next selectName call
                        // starts at the following key rather than inside the array.
                        reader.endArray()
                    }
                }
                4 -> {
                    val listAdapter = AreaTripEndResultAdapter.obj(true)
                    reader.beginArray()
                    configurations = ArrayList<Configuration>().apply {
                        while (reader.hasNext()) {
                            add(listAdapter.fromJson(reader, customScalarAdapters))
                        }
                        reader.endArray()
                    }
                }
                else -> break
            }
        }
        // id, polygon and configurations are taken with !!, so a response missing any of them
        // throws NullPointerException here. The two colours may stay null.
        return Area2(
            id = id!!,
            fillColour = fillColour,
            strokeColour = strokeColour,
            polygon = polygon!!,
            configurations = configurations!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Area2) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("fillColour")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.fillColour)
        writer.name("strokeColour")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.strokeColour)
        writer.name("polygon")
        LatLngAdapter3.obj(false).let { listAdapter ->
            writer.beginArray()
            for (v in value.polygon) listAdapter.toJson(writer, customScalarAdapters, v as Polygon)
            writer.endArray()
        }
        writer.name("configurations")
        AreaTripEndResultAdapter.obj(true).let { listAdapter ->
            writer.beginArray()
            for (v in value.configurations) listAdapter.toJson(writer, customScalarAdapters, v)
            writer.endArray()
        }
    }
}
