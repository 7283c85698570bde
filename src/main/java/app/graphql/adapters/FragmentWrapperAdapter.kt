/*
 * Reads and writes an order variant made of a __typename plus the fields of RentalDetailsFragment,
 * using companion functions. read scans the object once for __typename, rewinds, and lets the
 * fragment adapter parse the same object from the start, so the reader must support rewinding.
 * write emits __typename and then the fragment's fields into the same object.
 */
package app.graphql.adapters

import app.account.data.RentalDetailsFragment
import app.graphql.OnOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

internal abstract class FragmentWrapperAdapter : Adapter<OnOrder> {
  internal companion object {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnOrder {

      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()

      val subscriptionOrderFields = RentalDetailsFragment.fromJson(reader, customScalarAdapters)

      // A missing __typename throws here through the !!, after the fragment has already been
      // parsed.
      return OnOrder(
        __typename = typename!!,
        subscriptionOrderFields = subscriptionOrderFields,
      )
    }

    fun write(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnOrder,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      RentalDetailsFragment.toJson(writer, customScalarAdapters, value.subscriptionOrderFields)
    }
  }
}
