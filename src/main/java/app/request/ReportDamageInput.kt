/*
 * Describes a damage report for a required vehicle id; trip, damage types and comment are Optional
 * with no defaults.
 */
package app.request

import com.apollographql.apollo3.api.Optional

data class ReportDamageInput(val vehicleId: String, val tripId: Optional<String?>, val damageTypeIds: Optional<List<String>?>, val comment: Optional<String?>) {
    override fun toString(): String = "ReportDamageInput(vehicleId=${this.vehicleId}, tripId=${this.tripId}, damageTypeIds=${this.damageTypeIds}, comment=${this.comment})"
}
