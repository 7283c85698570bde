/*
 * Screen event carrying a ProfileInfo; equality is delegated to ProfileInfo, which compares only
 * subScreen.
 */
package app.trip

class OpenProfileScreenEvent(info: ProfileInfo): ScreenEvent() {
    val info = info
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenProfileScreenEvent) return false
        if (info != other.info) return false
        return true
    }

    override fun hashCode(): Int {
        // Gives the same value as info.hashCode(), since ProfileInfo also hashes only subScreen.
        return info.subScreen.hashCode()
    }

    override fun toString(): String {
        return "OpenProfileScreenEvent(info=$info)"
    }
}
