/*
 * Converts the connectionPriceMatricesFields fragment to and from ProductFieldsMatrices. Its only
 * field is read through PriceMatrixAdapter as an optional list of required matrix objects. When
 * the field is absent or null, the result holds null rather than throwing.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ProductFieldsMatricesAdapter : Adapter<ProductFieldsMatrices> {
  val RESPONSE_NAMES = listOf("connectionPriceMatrixes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductFieldsMatrices {
    var connectionPriceMatrixes: List<ConnectionPriceMatrix>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // list().nullable() accepts a null list but rejects a null entry inside it. For example,
        // [matrix, null] fails while reading.
        0 -> connectionPriceMatrixes = PriceMatrixAdapter.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // There is no !! here, so a response that omits connectionPriceMatrixes still decodes, with a
    // null list.
    return ProductFieldsMatrices(connectionPriceMatrixes = connectionPriceMatrixes)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductFieldsMatrices) {
    writer.name("connectionPriceMatrixes")
    PriceMatrixAdapter.obj(false).list().nullable().toJson(writer, customScalarAdapters, value.connectionPriceMatrixes)
  }
}
