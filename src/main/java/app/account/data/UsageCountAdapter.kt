package app.account.data

import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter

internal object UsageCountAdapter: Adapter2<UsageCountData> {
  val FIELD_NAMES: List<String> = listOf(
          "used",
          "total"
  )

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): UsageCountData {
    var used: Int? = null
    var total: Int? = null

    // Reading stops at the first field name outside FIELD_NAMES.
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> used = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> total = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both counts are required, and a missing one throws NullPointerException. Nothing here
    // relates used to total.
    return UsageCountData(
            used = used!!,
            total = total!!,
    )

  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsageCountData) {
    writer.name("used")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.used)

    writer.name("total")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.total)
  }
}
