package app.graphql.adapters

import app.graphql.CreatePhoneVerificationData
import app.graphql.CreatePhoneVerification
import l3.Adapter2
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader2
import p3.JsonWriter

object CreatePhoneVerificationDataAdapter: Adapter2<CreatePhoneVerificationData> {

  val RESPONSE_NAMES = listOf("createPhoneVerification")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): CreatePhoneVerificationData {
    var _createPhoneVerification: CreatePhoneVerification? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Required: a missing key fails at the !!. PhoneVerificationResultAdapter rewinds inside
        // this object, and toJson uses the same true flag.
        0 -> _createPhoneVerification = Adapters.obj(PhoneVerificationResultAdapter, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return CreatePhoneVerificationData(
        _createPhoneVerification!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePhoneVerificationData) {
    writer.name("createPhoneVerification")
    Adapters.obj(PhoneVerificationResultAdapter, true).toJson(writer, customScalarAdapters, value.createPhoneVerification)
  }
}
