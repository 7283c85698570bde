/*
 * Maps a data object holding one required createPhoneVerification field. Its contents are
 * delegated to PhoneVerificationResultAdapter, wrapped by obj(true) so that adapter can rewind
 * over its object while resolving fragments.
 */
package app.graphql.adapters

import app.graphql.CreatePhoneVerificationData
import app.graphql.CreatePhoneVerification
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CreatePhoneVerificationDataAdapter: Adapter<CreatePhoneVerificationData> {

  val RESPONSE_NAMES = listOf("createPhoneVerification")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePhoneVerificationData {
    var _createPhoneVerification: CreatePhoneVerification? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // selectName gives the field's index in RESPONSE_NAMES, and any other result ends the
        // loop. If the field never appears, the !! below throws.
        0 -> _createPhoneVerification = PhoneVerificationResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return CreatePhoneVerificationData(
        _createPhoneVerification!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePhoneVerificationData) {
    writer.name("createPhoneVerification")
    // Uses the same buffered wrapper as reading, so both directions treat the nested value as a
    // full object.
    PhoneVerificationResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.createPhoneVerification)
  }
}
