/*
 * Converts the intercomSettings data object between JSON and IntercomSettingsData. The value is
 * the custom scalar ApolloJsonScalar, so both directions use the adapter that customScalarAdapters
 * returns for ApolloJsonScalarAdapter. That adapter is wrapped with nullable(), so the field may
 * be missing or null.
 */
package app.graphql.adapters

import app.graphql.IntercomSettingsData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.request.ApolloJsonScalarAdapter
import no.talrebex.jalritia.model.ApolloJsonScalar
import com.apollographql.apollo3.api.nullable

object IntercomSettingsAdapter : Adapter<IntercomSettingsData> {
  val RESPONSE_NAMES: List<String> = listOf("intercomSettings")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IntercomSettingsData {
    var intercomSettings: ApolloJsonScalar? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The scalar adapter is looked up in customScalarAdapters on each read, so whatever is
        // registered there decides how the raw JSON becomes an ApolloJsonScalar.
        0 -> intercomSettings =
            customScalarAdapters.responseAdapterFor<ApolloJsonScalar>(ApolloJsonScalarAdapter).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // intercomSettings stays null when the key is absent or its value is null.
    return IntercomSettingsData(
      intercomSettings
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IntercomSettingsData
  ) {
    writer.name("intercomSettings")
    // Uses the same lookup as fromJson, so reading and writing go through one scalar adapter.
    customScalarAdapters.responseAdapterFor<ApolloJsonScalar>(ApolloJsonScalarAdapter).nullable().toJson(writer,
        customScalarAdapters, value.intercomSettings)
  }
}
