/*
 * Converts a Trip2 object between JSON and Kotlin field by field. fromJson collects each known key
 * into a local variable and then builds Trip2; only id and state are required, and every other
 * field may be missing or null. toJson writes all eleven keys in RESPONSE_NAMES order. Nested
 * docks, locations and the vehicle go to their own object adapters.
 */
package app.graphql.adapters

import app.graphql.EndDock
import app.graphql.EndLocation
import app.graphql.StartDock
import app.graphql.StartLocation
import app.graphql.Trip2
import app.graphql.Vehicle2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.adapter.DateAdapter
import app.request.TripState
import java.util.Date

public object TripAdapter : Adapter<Trip2> {
  /**
   * Each name's position is the index selectName returns, and the when branches in fromJson rely
   * on it. For example, "distance" is index 10, so inserting or reordering names means renumbering
   * those branches.
   */
  public val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "startedAt",
    "endedAt",
    "state",
    "duration",
    "startDock",
    "startLocation",
    "endDock",
    "endLocation",
    "vehicle",
    "distance"
  )

  override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Trip2 {
    // Every field starts as null, so a key missing from the response leaves it null. Only id and
    // state are checked once reading ends.
    var id: String? = null
    var startedAt: Date? = null
    var endedAt: Date? = null
    var state: TripState? = null
    var duration: Int? = null
    var startDock: StartDock? = null
    var startLocation: StartLocation? = null
    var endDock: EndDock? = null
    var endLocation: EndLocation? = null
    var vehicle: Vehicle2? = null
    var distance: Int? = null

    // Keys may arrive in any order. Each branch stores the value for its index, a repeated key
    // overwrites the earlier value, and any other selectName result ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // StringAdapter is not wrapped in nullable(), so a JSON null id fails here.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // startedAt and endedAt use DateAdapter wrapped in nullable(), so a JSON null gives a null
        // Date.
        1 -> startedAt = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
        2 -> endedAt = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
        // Unrecognised raw values map to UNKNOWN__.
        3 -> state = TripState.safeValueOf(reader.nextString()!!)
        // duration and distance both go through NullableIntAdapter, so either may be null.
        4 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // obj(false) reads each nested object without buffering, and nullable() lets it be null.
        // The start and end docks and locations use separate adapters because their Kotlin types
        // differ.
        5 -> startDock = DockGroupAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        6 -> startLocation = AddressAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        7 -> endDock = DockGroupAdapter2.obj(false).nullable().fromJson(reader, customScalarAdapters)
        8 -> endLocation = AddressAdapter2.obj(false).nullable().fromJson(reader, customScalarAdapters)
        9 -> vehicle = VehicleAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        10 -> distance = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id!! and state!! throw when those keys were absent. All other fields are passed on exactly
    // as read, nulls included.
    return Trip2(
      id = id!!,
      startedAt = startedAt,
      endedAt = endedAt,
      state = state!!,
      duration = duration,
      startDock = startDock,
      startLocation = startLocation,
      endDock = endDock,
      endLocation = endLocation,
      vehicle = vehicle,
      distance = distance
    )
  }

  override public fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Trip2
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("startedAt")
    DateAdapter.nullable().toJson(writer, customScalarAdapters, value.startedAt)
    writer.name("endedAt")
    DateAdapter.nullable().toJson(writer, customScalarAdapters, value.endedAt)
    writer.name("state")
    // state is written as its rawValue string, which is the form fromJson passes to safeValueOf
    // when reading.
    writer.value(value.state.rawValue)
    writer.name("duration")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
    writer.name("startDock")
    // Each nested value is written with the same obj(false).nullable() wrapping used to read it,
    // so null values come out as JSON null.
    DockGroupAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.startDock)
    writer.name("startLocation")
    AddressAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.startLocation)
    writer.name("endDock")
    DockGroupAdapter2.obj(false).nullable().toJson(writer, customScalarAdapters, value.endDock)
    writer.name("endLocation")
    AddressAdapter2.obj(false).nullable().toJson(writer, customScalarAdapters, value.endLocation)
    writer.name("vehicle")
    VehicleAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.vehicle)
    writer.name("distance")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.distance)
  }
}
