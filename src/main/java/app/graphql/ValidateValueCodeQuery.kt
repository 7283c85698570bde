/*
 * Describes a GraphQL query that checks a value code within one system and returns the product it
 * matches. The Apollo client sends name, document and id, writes both required arguments through
 * serializeVariables, and then decodes the reply into ValidateValueCodeData through adapter.
 */
package app.graphql

import app.graphql.adapters.ValidateValueCodeAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class ValidateValueCodeQuery(val systemID: String, val valueCode: String) : Query<ValidateValueCodeData> {
    override fun name() = "ValidateValueCode"

    /**
     * productFields nests two further fragments, partnerFields and connectionPriceMatricesFields,
     * so every fragment they use has to be defined in this document string.
     */
    override fun document() = "query ValidateValueCode(\$systemID: ID!, \$valueCode: String!) { validateValueCode(systemId: \$systemID, valueCode: \$valueCode) { __typename ...productFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }"

    override fun id() = "c1e67411fd398af4bb4df8e2149f09d7106d0924951ec90f96ac60d9d48e465d"

    /**
     * Both arguments are non-null in the query, so both are written every time, in declaration
     * order.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemID")
        StringAdapter.toJson(writer, customScalarAdapters, systemID)
        writer.name("valueCode")
        StringAdapter.toJson(writer, customScalarAdapters, valueCode)
    }

    override fun adapter() = ValidateValueCodeAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
