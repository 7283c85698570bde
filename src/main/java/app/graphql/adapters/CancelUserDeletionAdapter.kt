/*
 * Converts the cancelUserDeletion data object between JSON and CancelUserDeletionData. The object
 * has one required field, and TypedResultAdapter reads and writes its nested value in both
 * directions.
 */
package app.graphql.adapters

import app.graphql.CancelUserDeletion
import app.graphql.CancelUserDeletionData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj

object CancelUserDeletionAdapter : Adapter<CancelUserDeletionData> {
  val RESPONSE_NAMES: List<String> = listOf("cancelUserDeletion")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CancelUserDeletionData {
    var cancelUserDeletion: CancelUserDeletion? = null
    // Only index 0 is handled, and any other result from selectName ends the loop. If the key
    // appears twice, the later value replaces the earlier one.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) opens the nested object and reads it through the buffered object wrapper.
        0 -> cancelUserDeletion = TypedResultAdapter.obj(true)
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when the response had no cancelUserDeletion key, because the field is
    // required.
    return CancelUserDeletionData(
      cancelUserDeletion!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CancelUserDeletionData
  ) {
    writer.name("cancelUserDeletion")
    TypedResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.cancelUserDeletion)
  }
}
