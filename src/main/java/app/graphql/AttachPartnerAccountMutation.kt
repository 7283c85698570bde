package app.graphql

import app.graphql.adapters.AttachPartnerAccountAdapter
import app.request.ATMPartner
import app.request.adapters.InputAdapters
import l3.A_2
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2
import w5.s4_2

/**
 * The variable is named milanAtmInput while the field argument is milanATMInput. b() must write
 * the variable name.
 */
data class AttachPartnerAccountMutation(
    val partnerId: ATMPartner,
    val milanAtmInput: s4_2
) : u_2 {
    override fun c(): String = "6eb5f301dc085819ef3042133f7e3e0e4c91c540358881dc773fa3fb88f234e9"

    override fun e(): String = "AttachPartnerAccount"

    override fun d(): String = "mutation AttachPartnerAccount(\$partnerId: PartnerId!, \$milanAtmInput: PartnerMilanATMInput) { attachPartnerAccount(partnerId: \$partnerId, milanATMInput: \$milanAtmInput) { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } ... on AttachPartnerAccountError { message errorCode } } }"

    override fun a(): w_2 = c_2.b(AttachPartnerAccountAdapter, false)

    override fun b(writer: e_2, customScalarAdapters: k_2) {
        writer.j0("partnerId")
        // Sends the enum's rawValue, which must match a PartnerId value in the schema.
        writer.v(partnerId.rawValue)

        // $milanAtmInput is nullable, so it is written only when milanAtmInput is an A_2 and is
        // omitted otherwise.
        if(milanAtmInput is A_2) {
            writer.j0("milanAtmInput")
            c_2.c(c_2.a(c_2.b(InputAdapters.partnerMilanAtmInput, false))).e(writer, customScalarAdapters, milanAtmInput)
        }
    }
}
