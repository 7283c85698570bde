/*
 * Screen event carrying a TripSummaryInfo; two events are equal exactly when their info values are
 * equal, and hash and string come from info alone.
 */
package app.trip

class OpenTripSummaryScreenEvent(info: TripSummaryInfo): ScreenEvent() {
    val info = info
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenTripSummaryScreenEvent) return false
        if (info != other.info) return false
        return true
    }

    override fun hashCode(): Int {
        return info.hashCode()
    }

    override fun toString(): String {
        return "OpenTripSummaryScreenEvent(info=$info)"
    }
}
