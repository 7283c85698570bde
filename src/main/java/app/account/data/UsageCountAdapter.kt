/*
 * Adapts UsageCountData to and from a JSON object with two required integers, used and total.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object UsageCountAdapter: Adapter<UsageCountData> {
  val FIELD_NAMES: List<String> = listOf(
          "used",
          "total"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsageCountData {
    var used: Int? = null
    var total: Int? = null

    // The fields may arrive in either order, and a repeated name overwrites the earlier value.
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> used = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both counts must be present, or the non-null assertion throws NullPointerException. No
    // relation between used and total is checked, so used may exceed total.
    return UsageCountData(
            used = used!!,
            total = total!!,
    )

  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsageCountData) {
    writer.name("used")
    IntAdapter.toJson(writer, customScalarAdapters, value.used)

    writer.name("total")
    IntAdapter.toJson(writer, customScalarAdapters, value.total)
  }
}
