/*
 * Decodes a polymorphic product-renewal result. Only __typename is read first. Then, for each
 * inline fragment whose type condition matches, the reader is rewound and UserFragmentAdapter or
 * ErrorCodeMessageAdapter parses the same object. Both conditions are tested independently, so a
 * typename matching neither leaves both fragments null. Writing emits __typename, then appends the
 * fields of each present fragment to the same object.
 */
package app.graphql.adapters

import app.graphql.OnUpdateProductRenewalError
import app.graphql.OnUser
import app.graphql.UpdateProductRenewal
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateProductRenewalResultAdapter : Adapter<UpdateProductRenewal> {

  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateProductRenewal {
    var _onUser: OnUser? = null
    var _onUpdateProductRenewalError: OnUpdateProductRenewalError? = null
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws IllegalStateException when the object has no __typename, because fragment selection
    // depends on it.
    check(__typename != null) { "__typename was not found" }
    // Each inline fragment is read only when its type condition matches the typename
    val adapterContext = customScalarAdapters.adapterContext
    val _xifnullable_onUser = if (possibleTypes("User").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
      // The rewind is needed because the loop above has already consumed __typename, which
      // UserFragmentAdapter reads again.
      reader.rewind()
      UserFragmentAdapter.read(reader, customScalarAdapters)
    } else {
      null
    }
    _onUser = _xifnullable_onUser
    val _xifnullable_onUpdateProductRenewalError = if (possibleTypes("UpdateProductRenewalError").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
      // Rewound again so this adapter also starts from the object's first field.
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

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateProductRenewal) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.onUser?.let {
      UserFragmentAdapter.write(writer, customScalarAdapters, it)
    }
    value.onUpdateProductRenewalError?.let {
      ErrorCodeMessageAdapter.writeError(writer, customScalarAdapters, it)
    }
  }
}
