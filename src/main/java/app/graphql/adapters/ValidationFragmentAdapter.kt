package app.graphql.adapters

import app.account.data.PricingPlanAdapter
import app.graphql.ValidateValueCodeResult
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object ValidationFragmentAdapter : a_2<ValidateValueCodeResult> {
    val RESPONSE_FIELDS = listOf("__typename")

    /**
     * typename!! throws NullPointerException if __typename never appeared. A repeated __typename
     * keeps its last value.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): ValidateValueCodeResult {

        var typename: String? = null

        while (reader.c0(RESPONSE_FIELDS) == 0) {
            typename = c_2.a.a(reader, customScalarAdapters);
        }

        // Read the same object again for the fragment fields
        reader.e0()
        val pricingPlanFields = PricingPlanAdapter.fromJson(reader, customScalarAdapters)

        return ValidateValueCodeResult(

                typename = typename!!,
                pricingPlanFields = pricingPlanFields
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: ValidateValueCodeResult) {
        // Pricing plan fields are written straight after __typename with no nesting, matching the
        // single object a reads twice.
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        PricingPlanAdapter.toJson(writer, customScalarAdapters, value.pricingPlanFields)
    }
}
