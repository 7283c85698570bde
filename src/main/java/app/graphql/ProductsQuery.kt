/*
 * Describes the Products query to Apollo: its document, its one variable and the adapter that
 * parses the response into ProductsData. Apollo writes systemId through serializeVariables, sends
 * the document or its id, and reads the data object with the adapter.
 */
package app.graphql

import app.graphql.adapters.ProductsResultAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The products of the system [systemId], each with the same productFields as [ProductQuery].
 */
data class ProductsQuery(val systemId: String) : Query<ProductsData> {
    /**
     * Apollo's operation id for this document; the id and document() must stay paired.
     */
    override fun id(): String = "aee02bca2e1acd99db9ece4c24363af10b1b04264595c0fc39a5a3f962b0e257"

    override fun name(): String = "Products"

    override fun document(): String = "query Products(\$systemId: ID!) { products(systemId: \$systemId) { __typename ...productFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }"

    /**
     * Unbuffered: the fields are read once, in stream order.
     */
    override fun adapter(): Adapter<ProductsData> = ProductsResultAdapter.obj(false)

    /**
     * Writes the one variable as "systemId", the query's non-null ID.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
    }

    /**
     * Roots the cache's field tree at data, of type Query.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
