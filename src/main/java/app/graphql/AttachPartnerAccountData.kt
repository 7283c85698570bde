/*
 * Mutation result holding the attachPartnerAccount payload; toString prints it under a Data label.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class AttachPartnerAccountData(
    val attachPartnerAccount: AttachPartnerAccount
) : Mutation.Data {
    override fun toString(): String = "Data(attachPartnerAccount=$attachPartnerAccount)"
}
