/*
 * Converts a vehicle reservation between JSON and VehicleReservationFields. fromJson reads keys in
 * any order into locals chosen by their FIELD_NAMES index, then builds the fields object. The
 * nested vehicle goes through VehicleAdapter, and timestamps become java.util.Date. toJson writes
 * the seven keys in FIELD_NAMES order, using nullable wrappers for the optional values.
 */
package app.account.data

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import java.time.OffsetDateTime

import java.util.Date

object VehicleReservationAdapter : Adapter<VehicleReservationFields> {
  val FIELD_NAMES: List<String> = listOf(
      "id", "vehicle", "dockGroupId", "createdAt", "expiresAt", "cancelledAt", "completedAt"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleReservationFields {
    // id, createdAt and expiresAt are required, because their locals are unwrapped with !! when
    // the object is built. vehicle, dockGroupId, cancelledAt and completedAt may stay null.
    var id: String? = null
    var vehicle: VehicleRef? = null
    var dockGroupId: String? = null
    var createdAt: Date? = null
    var expiresAt: Date? = null
    var cancelledAt: Date? = null
    var completedAt: Date? = null
    loop@ while (true) {
      val jsonAdapter = DateAdapter
      when (reader.selectName(FIELD_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the nested vehicle object so VehicleAdapter can rewind and read it
          // three times.
          1 -> vehicle = VehicleAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> dockGroupId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // createdAt and expiresAt are parsed as ISO-8601 with an offset and stored as epoch
          // milliseconds, so the Date holds the UTC instant. For example, 12:00+01:00 becomes
          // 11:00 UTC. A null or unparseable value throws.
          3 -> createdAt = Date(
              OffsetDateTime.parse(reader.nextString()!!).toInstant().toEpochMilli()
          )

          4 -> expiresAt = Date(
              OffsetDateTime.parse(reader.nextString()!!).toInstant().toEpochMilli()
          )

          // The two optional timestamps go through the nullable DateAdapter instead, which returns
          // null for a JSON null.
          5 -> cancelledAt = jsonAdapter.nullable().fromJson(reader, customScalarAdapters)
          6 -> completedAt = jsonAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
      }
    }
    return VehicleReservationFields(
        id!!,
        vehicle,
        dockGroupId,
        createdAt!!,
        expiresAt!!,
        cancelledAt,
        completedAt
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleReservationFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("vehicle")
    VehicleAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.vehicle)
    writer.name("dockGroupId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dockGroupId)
    writer.name("createdAt")
    val jsonAdapter = DateAdapter
    // The required timestamps are written with the non-null DateAdapter, and the optional ones
    // below use its nullable form.
    DateAdapter.toJson(writer, customScalarAdapters, value.createdAt)
    writer.name("expiresAt")
    DateAdapter.toJson(writer, customScalarAdapters, value.expiresAt)
    writer.name("cancelledAt")
    jsonAdapter.nullable().toJson(writer, customScalarAdapters, value.cancelledAt)
    writer.name("completedAt")
    jsonAdapter.nullable().toJson(writer, customScalarAdapters, value.completedAt)
  }
}
