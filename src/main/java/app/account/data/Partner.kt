package app.account.data

/**
 * One entry of a product's partners: its __typename and the partnerFields fragment.
 */
data class Partner(
    val typename: String,
    val partnerFields: PartnerFields
)
