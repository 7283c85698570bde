/*
 * Builds CancelUserDeletion from an object whose __typename and account fields sit at one level:
 * it reads __typename, rewinds, then passes the whole object to AccountAdapter, and writing emits
 * __typename followed by AccountAdapter's fields.
 */
package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.CancelUserDeletion
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object TypedResultAdapter: Adapter<CancelUserDeletion> {
  val TYPENAME_KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelUserDeletion {
    var typename: String? = null

    loop@ while (true) {
      when (reader.selectName(TYPENAME_KEYS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // The rewind returns to the start of the object so AccountAdapter sees every key, including
    // any the typename scan went past.
    reader.rewind()
    val userFields = AccountAdapter.fromJson(reader, customScalarAdapters)

    // The !! on typename throws a NullPointerException when the object had no __typename.
    return CancelUserDeletion(
      userFields = userFields,
      typename = typename!!
    )
  }

  override fun toJson(
      writer: JsonWriter, 
      customScalarAdapters: CustomScalarAdapters, 
      value: CancelUserDeletion
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    AccountAdapter.toJson(writer, customScalarAdapters, value.userFields)
  }
}
