/*
 * Describes the Product GraphQL query, which fetches one product by id and parses it into
 * ProductData with the adapter from adapter().
 */
package app.graphql

import app.graphql.adapters.ProductResultAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class ProductQuery(val productId: String) : Query<ProductData> {
    override fun id(): String = "62b48bd91c90d5900cf14cb92eded92e94105171cd6f3380e8c10753da5faed4"

    override fun name(): String = "Product"

    /**
     * productFields pulls in partnerFields for each partner and connectionPriceMatricesFields for
     * the price matrices. The same fragment texts also appear in the StartTripWithVehicleMutation
     * document.
     */
    override fun document(): String = "query Product(\$productId: ID!) { product(id: \$productId) { __typename ...productFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }"

    override fun adapter(): Adapter<ProductData> = ProductResultAdapter.obj(false)

        override fun serializeVariables(w: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        w.name("productId")
        // productId is the only variable and is always written, as $productId is a non-null ID.
        StringAdapter.toJson(w, customScalarAdapters, productId)
    }

    /**
     * Root field named data of the Query type, built with no selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
