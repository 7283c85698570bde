/*
 * Pairs a partner's __typename with its PartnerFields fragment; toString prints the name Partner.
 */
package app.graphql

import app.account.data.PartnerFields

data class Partner2(
    val __typename: String,
    val partnerFields: PartnerFields,
) {
    override fun toString(): String = "Partner(__typename=${__typename}, partnerFields=$partnerFields)"
}
