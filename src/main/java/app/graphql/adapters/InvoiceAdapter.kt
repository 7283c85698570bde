/*
 * Reads and writes one invoice row. Scalar fields are collected in one pass. The reader is then
 * rewound, and each inline fragment whose type condition matches __typename is parsed from the
 * same object by PeriodLimitAdapter or DescriptionAdapter. The rewind needs a buffered reader,
 * which RowsPageAdapter supplies through obj(true). Writing emits the scalars in a fixed order,
 * then lets each present fragment append its fields.
 */
package app.graphql.adapters

import app.graphql.OnInvoiceFine
import app.graphql.OnInvoiceTrip
import app.graphql.Row
import app.request.InvoiceStatus2
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.nullable

object InvoiceAdapter : Adapter<Row> {

  /**
   * Order matters, because the when branches in fromJson match on each name's position in this
   * list.
   */
  val RESPONSE_NAMES = listOf("__typename", "id", "token", "status", "periodStart", "total", "paidAt", "payable")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Row {
    var _onInvoiceTrip: OnInvoiceTrip? = null
    var _onInvoiceFine: OnInvoiceFine? = null
    var __typename: String? = null
    var id: String? = null
    var token: String? = null
    var status: InvoiceStatus2? = null
    var periodStart: Date? = null
    var total: Double? = null
    var paidAt: Date? = null
    var payable: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
        // Unknown status strings map to UNKNOWN__. A null status makes nextString()!! throw.
        3 -> status = reader.nextString()!!.let { rawValue ->
          InvoiceStatus2.values().find { it.rawValue == rawValue } ?: InvoiceStatus2.UNKNOWN__
        }
        // Parsed as an ISO-8601 timestamp with an offset, then reduced to epoch milliseconds. Two
        // strings naming the same instant with different offsets therefore give equal Dates. A
        // string without an offset makes OffsetDateTime.parse throw.
        4 -> periodStart = reader.nextString()!!.let {
          OffsetDateTime.parse(it)
        }.toInstant().toEpochMilli().let {
          Date(it)
        }
        5 -> total = DoubleAdapter.fromJson(reader, customScalarAdapters)
        // paidAt is the only optional scalar, so a JSON null stays null.
        6 -> paidAt = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
        7 -> payable = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // __typename must be known before any fragment is chosen, since every type condition is tested
    // against it.
    check(__typename != null) { "__typename was not found" }
    // Each inline fragment is read only when its type condition matches the typename
    val adapterContext = customScalarAdapters.adapterContext
    val _xifnullable_onInvoiceTrip = if (possibleTypes("InvoiceTrip").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
      // Restarts at the object's first field, so the fragment adapter sees fields the loop above
      // already consumed.
      reader.rewind()
      PeriodLimitAdapter.readPeriodLimit(reader, customScalarAdapters)
    } else {
      null
    }
    _onInvoiceTrip = _xifnullable_onInvoiceTrip
    // Tested independently of the trip condition. If neither matches, both fragment fields stay
    // null.
    val _xifnullable_onInvoiceFine = if (possibleTypes("InvoiceFine").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
      reader.rewind()
      DescriptionAdapter.readDescription(reader, customScalarAdapters)
    } else {
      null
    }
    _onInvoiceFine = _xifnullable_onInvoiceFine

    // Each required field is asserted here. A missing one throws NullPointerException rather than
    // producing a partial Row.
    return Row(
        __typename = __typename!!,
        id = id!!,
        token = token!!,
        status = status!!,
        periodStart = periodStart!!,
        total = total!!,
        paidAt = paidAt,
        payable = payable!!,
        onInvoiceTrip = _onInvoiceTrip,
        onInvoiceFine = _onInvoiceFine
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Row) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
    writer.name("status")
    writer.value(value.status.rawValue)
    writer.name("periodStart")
    DateAdapter.toJson(writer, customScalarAdapters, value.periodStart)
    writer.name("total")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.total)
    writer.name("paidAt")
    DateAdapter.nullable().toJson(writer, customScalarAdapters, value.paidAt)
    writer.name("payable")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.payable)
    // Fragment writers add their fields straight into the current object, mirroring how they were
    // read from it.
    value.onInvoiceTrip?.let {
      PeriodLimitAdapter.writePeriodLimit(writer, customScalarAdapters, it)
    }
    value.onInvoiceFine?.let {
      DescriptionAdapter.writeDescription(writer, customScalarAdapters, it)
    }
  }
}
