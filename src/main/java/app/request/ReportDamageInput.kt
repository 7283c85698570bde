package app.request

import values.Optional

/**
 * No field has a default, so tripId, damageTypeIds and comment must always be given.
 */
data class ReportDamageInput(val vehicleId: String, val tripId: Optional, val damageTypeIds: Optional, val comment: Optional) {
    override fun toString(): String = "ReportDamageInput(vehicleId=${this.vehicleId}, tripId=${this.tripId}, damageTypeIds=${this.damageTypeIds}, comment=${this.comment})"
}
