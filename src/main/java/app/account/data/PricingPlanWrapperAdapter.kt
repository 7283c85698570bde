/*
 * Wraps a PricingPlan in a Product2 together with the object's __typename. fromJson reads
 * __typename, rewinds, and passes the whole object to PricingPlanAdapter. toJson writes __typename
 * and then lets PricingPlanAdapter write all plan fields into the same object.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PricingPlanWrapperAdapter : Adapter<Product2> {
  val RESPONSE_NAMES = listOf(
      "__typename",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Product2 {
    var __typename: String? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->          __typename = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    // Rewinding lets PricingPlanAdapter read the object from its first field, including
    // __typename, which it requires.
    reader.rewind()
    val PricingPlan = PricingPlanAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
    return Product2(__typename!!,
        productFields = PricingPlan)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: Product2) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.typename)
  val pricingPlan = value.productFields

    PricingPlanAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, pricingPlan)
  }
}
