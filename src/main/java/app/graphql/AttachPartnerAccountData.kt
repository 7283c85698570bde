package app.graphql

import app.graphql.core.GraphQLData

/**
 * This field is non-null; success or error is decided inside AttachPartnerAccount.
 */
data class AttachPartnerAccountData(
    val attachPartnerAccount: AttachPartnerAccount
) : GraphQLData {
    override fun toString(): String = "Data(attachPartnerAccount=$attachPartnerAccount)"
}
