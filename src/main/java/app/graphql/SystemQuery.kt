/*
 * Describes the System GraphQL query, which fetches one system's settings, opening state, payment
 * setup and partners by id, for the Apollo runtime to send and parse. serializeVariables writes
 * systemId as the $systemId variable, and SystemAdapter2 decodes the reply into SystemData2.
 * Equality and hashing depend only on systemId, so two queries for the same system are
 * interchangeable.
 */
package app.graphql

import app.graphql.adapters.SystemAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class SystemQuery(
    val systemId: String,
) : Query<SystemData2> {

    // Adapter for the response data
    override fun adapter(): Adapter<SystemData2> {
        return SystemAdapter2.obj(false)
    }

    // Writes the operation variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
    ) {
        // Writes just the name/value pair into an object the caller has already opened, with the
        // id written as a JSON string.
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
    }

    // Operation id
    override fun id(): String {
        return "f5f095e5a32e7a34f992a60b24a7bab77e2a5a5f7efa60c6f31e054814250609"
    }

    // GraphQL document
    override fun document(): String {
        // paymentProvider selects __typename in each inline fragment so the response names which
        // provider type applies; partnerFields is the only fragment spread, and its definition
        // follows the operation.
        return "query System(\$systemId: ID!) { system(systemId: \$systemId) { id name type cityName currency webUrl inSeason insideOpeningHours closedReason operator registrationEnabled userEmailConfirmationRequired parsedContactNumber { formattedNumber } contactEmail coords { lat lng } sponsor paymentProvider { __typename ... on PaymentProviderPayex { __typename } ... on PaymentProviderStripe { __typename } } workingHours { startDate endDate } timezone partners { __typename ...partnerFields } suspendDebtorEnabled configuration { showAgreedToSendDataToThirdPartiesCheckbox } hasVirtualCapabilityPreference registrationFeeEnabled registrationFeeAmount walletEnablement walletMinBalance availablePaymentMethods legalConsents { enforcement type } } }  fragment partnerFields on Partner { id name }"
    }

    // Operation name
    override fun name(): String {
        return "System"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SystemQuery
                && this.systemId == other.systemId
    }

    override fun hashCode(): Int {
        // Agrees with equals, which compares only systemId, so equal queries get equal hashes.
        return this.systemId.hashCode()
    }

    override fun toString(): String {
        return "SystemQuery(systemId=$systemId)"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
