/*
 * Converts the pending state of an async process, one required integer checkAfterMilliseconds,
 * between JSON and OnAsyncProcessCompletionPending. AsyncProcessResultAdapter calls it after a
 * rewind when __typename is AsyncProcessCompletionPending.
 */
package app.graphql.adapters

import app.graphql.OnAsyncProcessCompletionPending
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CheckAfterMillisecondsAdapter : Adapter<OnAsyncProcessCompletionPending> {
  val RESPONSE_NAMES: List<String> = listOf(
      "checkAfterMilliseconds"
  )

  /**
   * There is no beginObject or endObject here, because the caller is already inside the object,
   * either through obj() or after a rewind.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnAsyncProcessCompletionPending {
    var _checkAfterMilliseconds: Int? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _checkAfterMilliseconds = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // A missing checkAfterMilliseconds field throws NullPointerException at the !!.
    return OnAsyncProcessCompletionPending(
      checkAfterMilliseconds = _checkAfterMilliseconds!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OnAsyncProcessCompletionPending
  ) {
    writer.name("checkAfterMilliseconds")
    IntAdapter.toJson(writer, customScalarAdapters, `value`.checkAfterMilliseconds)
  }
}
