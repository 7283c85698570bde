/*
 * Parses the dockGroups query result into DockGroupsData2 as a list whose entries may be null,
 * with each entry a station parsed by StationAdapter. Writing emits the same key through the same
 * adapter chain.
 */
package app.graphql.adapters

import app.graphql.DockGroup2
import app.graphql.DockGroupsData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.list

internal object DockGroupsAdapter2 : Adapter<DockGroupsData2> {
  private val RESPONSE_NAMES: List<String> = listOf("dockGroups")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DockGroupsData2 {
    var dockGroups: List<DockGroup2?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Read the chain outward: obj wraps StationAdapter to handle a JSON object, nullable
        // allows a null entry, and list reads the array.
        0 -> dockGroups =
            StationAdapter.obj().nullable().list().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // dockGroups is required, so if the key is absent the !! throws.
    return DockGroupsData2(
      dockGroups = dockGroups!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DockGroupsData2,
  ) {
    writer.name("dockGroups")
    StationAdapter.obj().nullable().list().toJson(writer,
        customScalarAdapters, value.dockGroups)
  }
}
