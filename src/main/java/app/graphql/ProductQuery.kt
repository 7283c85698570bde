package app.graphql

import app.graphql.adapters.ProductResultAdapter
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

/**
 * $productId is declared ID!, so b() always writes it.
 */
data class ProductQuery(val productId: String) : B_2 {
    override fun c(): String = "62b48bd91c90d5900cf14cb92eded92e94105171cd6f3380e8c10753da5faed4"

    override fun e(): String = "Product"

    /**
     * partnerFields and connectionPriceMatricesFields are listed because productFields spreads
     * them. Dropping either leaves the document invalid.
     */
    override fun d(): String = "query Product(\$productId: ID!) { product(id: \$productId) { __typename ...productFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }"

    override fun a(): w_2 = c_2.b(ProductResultAdapter, false)

        override fun b(w: e_2, customScalarAdapters: k_2) {
        w.j0("productId")
        c_2.a.b(w, customScalarAdapters, productId)
    }
}
