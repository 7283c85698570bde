package app.graphql

import app.graphql.adapters.SystemAdapter2
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

/**
 * Keyed only by systemId: instances with equal ids are equal and hash alike.
 */
class SystemQuery(
    val systemId: String,
) : B_2 {

    // Adapter for the response data
    override fun a(): w_2 {
        return c_2.b(SystemAdapter2, false)
    }

    // Writes the operation variables
    override fun b(
        writer: e_2,
        customScalarAdapters: k_2,
    ) {
        // The name must match $systemId in the document, or the variable arrives unset.
        writer.j0("systemId")
        c_2.a.b(writer, customScalarAdapters, systemId)
    }

    // Operation id
    override fun c(): String {
        return "f5f095e5a32e7a34f992a60b24a7bab77e2a5a5f7efa60c6f31e054814250609"
    }

    // GraphQL document
    override fun d(): String {
        // $systemId is declared ID!, so a value is required. partnerFields is defined here because
        // the partners selection spreads it.
        return "query System(\$systemId: ID!) { system(systemId: \$systemId) { id name type cityName currency webUrl inSeason insideOpeningHours closedReason operator registrationEnabled userEmailConfirmationRequired parsedContactNumber { formattedNumber } contactEmail coords { lat lng } sponsor paymentProvider { __typename ... on PaymentProviderPayex { __typename } ... on PaymentProviderStripe { __typename } } workingHours { startDate endDate } timezone partners { __typename ...partnerFields } suspendDebtorEnabled configuration { showAgreedToSendDataToThirdPartiesCheckbox } hasVirtualCapabilityPreference registrationFeeEnabled registrationFeeAmount walletEnablement walletMinBalance availablePaymentMethods legalConsents { enforcement type } } }  fragment partnerFields on Partner { id name }"
    }

    // Operation name
    override fun e(): String {
        return "System"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SystemQuery
                && this.systemId == other.systemId
    }

    override fun hashCode(): Int {
        // Matches equals, which compares only systemId.
        return this.systemId.hashCode()
    }

    override fun toString(): String {
        return "SystemQuery(systemId=$systemId)"
    }
}
