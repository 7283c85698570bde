/*
 * Reads the OnUser fragment by taking __typename, then rewinding so ProductRenewalFieldsAdapter
 * can read its own fields from the same object. Writing emits __typename followed by those fields.
 */
package app.graphql.adapters

import app.account.data.ProductRenewalFieldsAdapter
import app.graphql.OnUser
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserFragmentAdapter {

  val RESPONSE_NAMES = listOf("__typename")

  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnUser {
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Requires a rewindable reader. When called from UpdateProductRenewalResultAdapter, this is
    // the second rewind of the same object.
    reader.rewind()
    val productRenewalFields = ProductRenewalFieldsAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes the !! throw.
    return OnUser(
        _typename!!,
        productRenewalFields
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnUser) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ProductRenewalFieldsAdapter.toJson(writer, customScalarAdapters, value.productRenewalFields)
  }
}
