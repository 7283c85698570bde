/*
 * Converts the one required "replacePaymentMethod" field of ReplacePaymentMethodData, passing the
 * nested object to TypenameFragmentAdapter through a buffered obj wrapper in both directions.
 */
package app.graphql.adapters

import app.graphql.ReplacePaymentMethod
import app.graphql.ReplacePaymentMethodData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object ReplacePaymentMethodAdapter: Adapter<ReplacePaymentMethodData> {
  val FIELD_NAMES = listOf("replacePaymentMethod")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReplacePaymentMethodData {
    var replacePaymentMethod: ReplacePaymentMethod? = null

    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj(true) buffers the nested object first, so the adapter given to it works on a reader
        // that can be rewound.
        0 -> replacePaymentMethod = TypenameFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // The !! throws a NullPointerException when the key never appeared.
    return ReplacePaymentMethodData(replacePaymentMethod = replacePaymentMethod!!)
  }

  override fun toJson(
      writer: JsonWriter, 
      customScalarAdapters: CustomScalarAdapters, 
      value: ReplacePaymentMethodData
  ) {
    writer.name("replacePaymentMethod")
    TypenameFragmentAdapter.obj(true).toJson(writer, customScalarAdapters, value.replacePaymentMethod)
  }
}
