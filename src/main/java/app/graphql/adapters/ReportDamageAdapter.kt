/*
 * Converts the reportDamage data object between JSON and ReportDamageData, whose single field is
 * an optional Boolean.
 */
package app.graphql.adapters

import app.graphql.ReportDamageData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter

internal object ReportDamageAdapter : Adapter<ReportDamageData> {
  val RESPONSE_NAMES: List<String> = listOf("reportDamage")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReportDamageData {
    var reportDamage: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // NullableBooleanAdapter accepts JSON null, so a null reportDamage is kept as null instead
        // of failing.
        0 -> reportDamage = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Unlike the required Boolean fields elsewhere in this package, reportDamage is not checked
    // with !!, so a missing key also gives null.
    return ReportDamageData(
      reportDamage
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReportDamageData
  ) {
    writer.name("reportDamage")
    // A null reportDamage is written out as JSON null.
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.reportDamage)
  }
}
