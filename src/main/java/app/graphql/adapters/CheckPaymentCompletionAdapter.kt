/*
 * Reads and writes the data of the payment completion check, whose one required field
 * checkPaymentCompletion is handed to AsyncProcessResultAdapter.
 */
package app.graphql.adapters

import app.graphql.CheckPaymentCompletionData
import app.graphql.CheckPaymentCompletion
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CheckPaymentCompletionAdapter : Adapter<CheckPaymentCompletionData> {
  val RESPONSE_NAMES: List<String> = listOf(
      "checkPaymentCompletion"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckPaymentCompletionData {
    var _checkPaymentCompletion: CheckPaymentCompletion? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) opens the nested object and buffers it. AsyncProcessResultAdapter needs that
        // buffer because it rewinds the reader once for the type name and again for each matching
        // type.
        0 -> _checkPaymentCompletion =
            AsyncProcessResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // If checkPaymentCompletion is absent, the !! throws NullPointerException.
    return CheckPaymentCompletionData(
      checkPaymentCompletion = _checkPaymentCompletion!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CheckPaymentCompletionData
  ) {
    writer.name("checkPaymentCompletion")
    // The same obj(true) wrapper writes the braces around the nested object when serializing.
    AsyncProcessResultAdapter.obj(true).toJson(writer, customScalarAdapters, `value`.checkPaymentCompletion)
  }
}
