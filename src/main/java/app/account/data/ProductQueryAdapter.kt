/*
 * Converts a Subscription2 to and from its single product field, delegating the nested product
 * object to PricingPlanWrapperAdapter inside a buffered obj(true) wrapper.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ProductQueryAdapter : Adapter<Subscription2> {
    val fieldNames: List<String> = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Subscription2 {
        var product: Product2? = null
        // An absent product field and a JSON null both leave product null, giving
        // Subscription2(null); a repeated product field keeps its last value.
        while (reader.selectName(fieldNames) == 0) {
            product = PricingPlanWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters) as Product2?
        }
        return Subscription2(product)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Subscription2) {
        writer.name("product")
        PricingPlanWrapperAdapter.obj(true).nullable().toJson(writer,
            customScalarAdapters, value.product)
    }
}
