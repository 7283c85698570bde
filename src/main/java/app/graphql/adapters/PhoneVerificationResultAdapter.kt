/*
 * Decodes a polymorphic phone-verification result. It reads only __typename, then rewinds and
 * hands the same object to each inline fragment adapter whose type condition matches:
 * PhoneVerificationIdsAdapter, ErrorCodeMessageAdapter2 or MessageTtlAdapter. The three conditions
 * are tested independently, and a typename matching none yields a result with only __typename set.
 * Rewinding relies on the buffered obj(true) wrapper used by CreatePhoneVerificationDataAdapter.
 * Writing emits __typename, then the fields of each present fragment into the same object.
 */
package app.graphql.adapters

import app.graphql.CreatePhoneVerification
import app.graphql.OnPhoneVerification
import app.graphql.OnPhoneVerificationError
import app.graphql.OnPhoneVerificationRateLimit
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhoneVerificationResultAdapter : Adapter<CreatePhoneVerification> {

  /**
   * Only __typename is read directly. Every other field belongs to a fragment and is read after
   * rewinding.
   */
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePhoneVerification {
    var _onPhoneVerification: OnPhoneVerification? = null
    var _onPhoneVerificationError: OnPhoneVerificationError? = null
    var _onPhoneVerificationRateLimit: OnPhoneVerificationRateLimit? = null
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Fails with IllegalStateException when __typename is absent, since no fragment can be chosen
    // without it.
    check(__typename != null) { "__typename was not found" }
    // Each inline fragment is read only when its type condition matches the typename
    val adapterContext = customScalarAdapters.adapterContext
    val _xifnullable_onPhoneVerification = if (possibleTypes("PhoneVerification").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
      // Restarts at the object's first field, because the loop above has already moved past
      // __typename.
      reader.rewind()
      PhoneVerificationIdsAdapter.read(reader, customScalarAdapters)
    } else {
      null
    }
    _onPhoneVerification = _xifnullable_onPhoneVerification
    val _xifnullable_onPhoneVerificationError = if (possibleTypes("PhoneVerificationError").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
      reader.rewind()
      ErrorCodeMessageAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    _onPhoneVerificationError = _xifnullable_onPhoneVerificationError
    val _xifnullable_onPhoneVerificationRateLimit = if (possibleTypes("PhoneVerificationRateLimit").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
      reader.rewind()
      MessageTtlAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    _onPhoneVerificationRateLimit = _xifnullable_onPhoneVerificationRateLimit

    // A fragment field left null means its type condition did not match.
    return CreatePhoneVerification(
        __typename = __typename!!,
        onPhoneVerification = _onPhoneVerification,
        onPhoneVerificationError = _onPhoneVerificationError,
        onPhoneVerificationRateLimit = _onPhoneVerificationRateLimit
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePhoneVerification) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.onPhoneVerification?.let {
      PhoneVerificationIdsAdapter.write(writer, customScalarAdapters, it)
    }
    value.onPhoneVerificationError?.let {
      ErrorCodeMessageAdapter2.toJson(writer, customScalarAdapters, it)
    }
    value.onPhoneVerificationRateLimit?.let {
      MessageTtlAdapter.toJson(writer, customScalarAdapters, it)
    }
  }
}
