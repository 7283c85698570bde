/*
 * Maps the response object that holds an areas list to AreasData, reading and writing each element
 * through PolygonZoneAdapter.
 */
package app.graphql.adapters

import app.graphql.AreasData
import app.graphql.Area2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object AreasAdapter : Adapter<AreasData> {
    val RESPONSE_NAMES = listOf("areas")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AreasData {
        var areas: List<Area2>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false) opens and closes each element object without buffering, and list()
                // reads the surrounding JSON array. Neither the list nor its elements are
                // nullable.
                0 -> areas = PolygonZoneAdapter.obj(false).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the areas key never appeared, areas is still null here and !! throws
        // NullPointerException.
        return AreasData(areas = areas!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AreasData) {
        val polygonZones = value.areas
        writer.name("areas")
        val adapter = PolygonZoneAdapter.obj(false).list()
        adapter.toJson(writer, customScalarAdapters, polygonZones)
    }
}
