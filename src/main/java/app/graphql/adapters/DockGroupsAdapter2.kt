package app.graphql.adapters

import app.graphql.DockGroup2
import app.graphql.DockGroupsData2
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import l3.list
import p3.JsonReader
import p3.JsonWriter

internal object DockGroupsAdapter2 : Adapter<DockGroupsData2> {
  private val RESPONSE_NAMES: List<String> = listOf("dockGroups")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DockGroupsData2 {
    // The list itself is required, but each entry may be null. For example, [group, null] keeps
    // both positions.
    var dockGroups: List<DockGroup2?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> dockGroups =
            Adapters.nullable(Adapters.obj(StationAdapter, false)).list().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException when dockGroups is absent. An empty list is accepted.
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
    // Writing uses the same nullable-element list shape as reading.
    Adapters.nullable(Adapters.obj(StationAdapter, false)).list().toJson(writer,
        customScalarAdapters, value.dockGroups)
  }
}
