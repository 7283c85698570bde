package app.graphql.adapters

import app.graphql.OnUpdateProductRenewalError
import app.graphql.OnUser
import app.graphql.UpdateProductRenewal
import l3.Adapter2
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader2
import p3.JsonWriter
import w5.TypeConditions

/**
 * Result union: onUser or onUpdateProductRenewalError is set according to __typename. Both stay
 * null for any other type.
 */
object UpdateProductRenewalResultAdapter : Adapter2<UpdateProductRenewal> {

  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): UpdateProductRenewal {
    var _onUser: OnUser? = null
    var _onUpdateProductRenewalError: OnUpdateProductRenewalError? = null
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Fails here, before any type condition is evaluated. A missing typename would otherwise
    // surface later as a less clear error.
    check(__typename != null) { "__typename was not found" }
    // Each inline fragment is read only when its type condition matches the typename
    val adapterContext = customScalarAdapters.adapterContext
    val _xifnullable_onUser = if (TypeConditions.evaluate(TypeConditions.possibleTypes("User"), adapterContext.variables(), __typename, adapterContext)) {
      // Needed because the __typename loop above consumed the object. UserFragmentAdapter then
      // rewinds once more itself.
      reader.rewind()
      UserFragmentAdapter.read(reader, customScalarAdapters)
    } else {
      null
    }
    _onUser = _xifnullable_onUser
    val _xifnullable_onUpdateProductRenewalError = if (TypeConditions.evaluate(TypeConditions.possibleTypes("UpdateProductRenewalError"), adapterContext.variables(), __typename, adapterContext)) {
      reader.rewind()
      ErrorCodeMessageAdapter.readError(reader, customScalarAdapters)
    } else {
      null
    }
    _onUpdateProductRenewalError = _xifnullable_onUpdateProductRenewalError

    return UpdateProductRenewal(
        __typename = __typename!!,
        onUser = _onUser,
        onUpdateProductRenewalError = _onUpdateProductRenewalError
    )
  }

  /**
   * Writes only the fragments that are set, flat into the current object after __typename.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateProductRenewal) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.onUser?.let {
      UserFragmentAdapter.write(writer, customScalarAdapters, it)
    }
    value.onUpdateProductRenewalError?.let {
      ErrorCodeMessageAdapter.writeError(writer, customScalarAdapters, it)
    }
  }
}
