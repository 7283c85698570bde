/*
 * Reads and writes the data of the user deletion request, whose one required field,
 * requestUserDeletion, is handed to TypenameFragmentAdapter2 inside a buffered object wrapper.
 */
package app.graphql.adapters

import app.graphql.RequestUserDeletion
import app.graphql.RequestUserDeletionData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RequestUserDeletionAdapter : Adapter<RequestUserDeletionData> {
  val RESPONSE_NAMES: List<String> = listOf(
      "requestUserDeletion"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestUserDeletionData {
    var _requestUserDeletion: RequestUserDeletion? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) opens the nested object and buffers it for the inner adapter. Writing uses the
        // same wrapper to emit the braces.
        0 -> _requestUserDeletion =
            TypenameFragmentAdapter2.obj(true).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // A missing requestUserDeletion field throws NullPointerException at the !!.
    return RequestUserDeletionData(
      requestUserDeletion = _requestUserDeletion!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RequestUserDeletionData
  ) {
    writer.name("requestUserDeletion")
    TypenameFragmentAdapter2.obj(true).toJson(writer, customScalarAdapters, `value`.requestUserDeletion)
  }
}
