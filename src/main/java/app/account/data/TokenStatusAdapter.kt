/*
 * Reads and writes the token and status fields of an OnInvoiceTrip as public helper functions,
 * mapping status between its raw string and the InvoiceStatus2 enum.
 */
package app.account.data

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.InvoiceStatus2

object TokenStatusAdapter {
  val FIELD_NAMES: List<String> = listOf(
          "token",
          "status"
  )

  fun readTokenStatus(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnInvoiceTrip {
    var token: String? = null
    var status: InvoiceStatus2? = null

    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
        // Status is matched by rawValue, and an unrecognised string becomes UNKNOWN__ instead of
        // failing. The original text is therefore not kept, and writing the value back emits the
        // rawValue of UNKNOWN__.
        1 -> status = reader.nextString()!!.let { name ->
           InvoiceStatus2.values().find { it.rawValue == name } ?: InvoiceStatus2.UNKNOWN__
        }
        else -> break
      }
    }
    return OnInvoiceTrip(
            token = token!!,
            status = status!!,
    )
  }

  fun writeTokenStatus(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnInvoiceTrip) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)

    writer.name("status")
    writer.value(value.status.rawValue)
  }
}
