/*
 * Wraps the ApplyPartnerDiscount mutation's one result field as the data Apollo returns for it.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

/**
 * The field is non-null; toString prints the type as Data.
 */
data class ApplyPartnerDiscountData(
    val applyPartnerDiscount: ApplyPartnerDiscount,
) : Mutation.Data {
    override fun toString(): String = "Data(applyPartnerDiscount=$applyPartnerDiscount)"
}
