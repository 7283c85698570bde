/*
 * Screen event carrying a TripPhysicalDockActionInfo; equality compares the whole info, while the
 * hash is taken from the info's tag alone.
 */
package app.trip

class OpenTripPhysicalDockActionScreenEvent(info: TripPhysicalDockActionInfo): ScreenEvent() {
    val info = info
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenTripPhysicalDockActionScreenEvent) return false
        if (info != other.info) return false
        return true
    }

    override fun hashCode(): Int {
        return info.tag.hashCode()
    }

    override fun toString(): String {
        return "OpenTripPhysicalDockActionScreenEvent(info=$info)"
    }
}
