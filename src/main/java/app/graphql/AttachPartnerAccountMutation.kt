/*
 * Describes the AttachPartnerAccount GraphQL mutation for Apollo. It carries a partner id and an
 * optional Milan ATM input, supplies the operation text and a fixed id, and writes the variables
 * as JSON. The adapter from adapter() parses the result into AttachPartnerAccountData, and
 * rootField() describes the response root.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.AttachPartnerAccountAdapter
import app.request.ATMPartner
import app.request.PartnerMilanAtmInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class AttachPartnerAccountMutation(
    val partnerId: ATMPartner,
    val milanAtmInput: Optional<PartnerMilanAtmInput?>
) : Mutation<AttachPartnerAccountData> {
    override fun id(): String = "6eb5f301dc085819ef3042133f7e3e0e4c91c540358881dc773fa3fb88f234e9"

    override fun name(): String = "AttachPartnerAccount"

    /**
     * The response is a union: either a MilanATMCard with its four fields or an
     * AttachPartnerAccountError with message and errorCode, and __typename tells which one came
     * back.
     */
    override fun document(): String = "mutation AttachPartnerAccount(\$partnerId: PartnerId!, \$milanAtmInput: PartnerMilanATMInput) { attachPartnerAccount(partnerId: \$partnerId, milanATMInput: \$milanAtmInput) { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } ... on AttachPartnerAccountError { message errorCode } } }"

    override fun adapter(): Adapter<AttachPartnerAccountData> = AttachPartnerAccountAdapter.obj(false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("partnerId")
        writer.value(partnerId.rawValue)

        // $milanAtmInput is nullable, so it is written only when milanAtmInput is an Optional.Present and is
        // omitted otherwise.
        if(milanAtmInput is Optional.Present) {
            writer.name("milanAtmInput")
            // present() unwraps the Optional and nullable() handles the inner null. So
            // Present(null) writes JSON null, while Present(input) writes the input as an object.
            GeneratedTypeAdapter.partnerMilanAtmInput.obj(false).nullable().present().toJson(writer, customScalarAdapters, milanAtmInput)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
