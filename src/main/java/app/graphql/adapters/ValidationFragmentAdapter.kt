/*
 * Reads a validation result by first taking __typename and then rewinding so that
 * PricingPlanAdapter can read the same object. Its result is stored as productFields. Writing
 * emits __typename followed by the pricing plan fields in one object, and ValidateValueCodeAdapter
 * supplies a buffered reader through obj(true).
 */
package app.graphql.adapters

import app.account.data.PricingPlanAdapter
import app.graphql.ValidateValueCodeResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ValidationFragmentAdapter : Adapter<ValidateValueCodeResult> {
    val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateValueCodeResult {

        var typename: String? = null

        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters);
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val pricingPlanFields = PricingPlanAdapter.fromJson(reader, customScalarAdapters)

        // typename!! fails when __typename is missing; productFields receives the
        // PricingPlanAdapter result.
        return ValidateValueCodeResult(

                __typename = typename!!,
                productFields = pricingPlanFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: ValidateValueCodeResult) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PricingPlanAdapter.toJson(writer, customScalarAdapters, value.productFields)
    }
}
