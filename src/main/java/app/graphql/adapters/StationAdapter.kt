/*
 * Converts a dock group (a station with id, state, titles, coordinate, fences, type and
 * availability) between JSON and DockGroup2. fromJson keeps one nullable local per key, fills each
 * as selectName reports the key's index, and then builds the model, requiring only id, enabled and
 * state. toJson writes every key in RESPONSE_NAMES order, including null ones. Nested objects go
 * through the coordinate, fence and availability adapters, each wrapped with obj and nullable.
 */
package app.graphql.adapters

import app.graphql.AvailabilityInfo
import app.graphql.Coord3
import app.graphql.DockGroup2
import app.graphql.LockFence
import app.graphql.RequestFence
import app.request.DockGroupType
import app.request.DockState
import app.graphql.adapter.GeneratedTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StationAdapter : Adapter<DockGroup2> {
  /**
   * This order is the contract with fromJson: selectName returns a position in this list, so
   * inserting or reordering names shifts every index in the when below.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "enabled",
    "state",
    "title",
    "subTitle",
    "coord",
    "requestFences",
    "lockFences",
    "type",
    "availabilityInfo",
    "operationsManagesCapacity"
  )

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): DockGroup2 {
    var id: String? = null
    var enabled: Boolean? = null
    var state: DockState? = null
    var title: String? = null
    var subTitle: String? = null
    var coord: Coord3? = null
    var requestFences: List<RequestFence?>? = null
    var lockFences: List<LockFence?>? = null
    var type: DockGroupType? = null
    var availabilityInfo: AvailabilityInfo? = null
    var operationsManagesCapacity: Boolean? = null
    while (true) {
      // For example, a "title" key gives 3 and a "coord" key gives 5, and -1 at the end of the
      // object ends the loop.
      val i = reader.selectName(RESPONSE_NAMES)
      when (i) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> {
          // Any state string that matches no DockState rawValue becomes UNKNOWN__, so a state the
          // client does not know still parses.
          val rawValue = reader.nextString()!!
          state =
              DockState.values().find { it.rawValue == rawValue } ?: DockState.UNKNOWN__
        }
        3 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> subTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> coord = CoordAdapter.obj(false).nullable()
          .fromJson(reader, customScalarAdapters)
        // Reading outward, each fence entry is an object that may be null, and both the list and
        // the whole field may be null.
        6 -> requestFences =
            PointLatLngAdapter.obj(false).nullable().list().nullable().fromJson(
              reader,
              customScalarAdapters
            )
        7 -> lockFences =
            LatLngAdapter2.obj(false).nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
        8 -> type = GeneratedTypeAdapter.unknownEnum.nullable()
          .fromJson(reader, customScalarAdapters)
        // availabilityInfo is buffered with obj(true) because AvailabilityInfoAdapter rewinds the
        // reader to parse its fragment.
        9 -> availabilityInfo =
            AvailabilityInfoAdapter.obj(true).nullable().fromJson(
              reader,
              customScalarAdapters
            )
        10 -> operationsManagesCapacity =
            NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id, enabled and state are required, and a missing one makes its !! throw. Every other
    // key may be absent and then stays null.
    return DockGroup2(
      id = id!!,
      enabled = enabled!!,
      state = state!!,
      title = title,
      subTitle = subTitle,
      coord = coord,
      requestFences = requestFences,
      lockFences = lockFences,
      type = type,
      availabilityInfo = availabilityInfo,
      operationsManagesCapacity = operationsManagesCapacity
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DockGroup2
  ) {
    // Keys are written in the same order as RESPONSE_NAMES, and null values are written out as
    // JSON null rather than skipped.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("enabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
    writer.name("state")
    writer.value(value.state!!.rawValue)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("subTitle")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subTitle)
    writer.name("coord")
    CoordAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.coord)
    writer.name("requestFences")
    PointLatLngAdapter.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.requestFences)
    writer.name("lockFences")
    LatLngAdapter2.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.lockFences)
    writer.name("type")
    GeneratedTypeAdapter.unknownEnum.nullable().toJson(writer, customScalarAdapters, value.type)
    writer.name("availabilityInfo")
    AvailabilityInfoAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.availabilityInfo)
    writer.name("operationsManagesCapacity")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.operationsManagesCapacity)
  }
}
