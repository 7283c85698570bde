/*
 * Keeps only the string value of a TripId plus a tag that is the same for every instance. Two
 * infos for the same id string are therefore equal, and the hash is tripId.hashCode() * 31 +
 * tag.hashCode().
 */
package app.trip

import no.talrebex.jalritia.model.TripId

class TripSummaryInfo(tripId: TripId) {
    val tripId = tripId.value
    private val tag = "Trip completed successfully"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripSummaryInfo) return false
        return tripId == other.tripId && tag == other.tag
    }

    override fun hashCode(): Int {
        return tripId.hashCode() * 31 + tag.hashCode()
    }

    override fun toString(): String {
        return "TripSummaryInfo(tripId=$tripId, tag=$tag)"
    }
}
