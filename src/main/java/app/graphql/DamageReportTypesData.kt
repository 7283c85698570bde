/*
 * Result of the damage report types query, where both the list and each of its entries may be
 * null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class DamageReportTypesData(
    val damageReportTypes: List<DamageReportType?>?
) : Query.Data {
    override fun toString(): String = "Data(damageReportTypes=$damageReportTypes)"
}
