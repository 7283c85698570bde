/*
 * Screen event carrying a PrePauseTutorialInfo; two events are equal exactly when their info
 * values are equal, and hash and string come from info alone.
 */
package app.trip

class OpenPrePauseTutorialEvent(info: PrePauseTutorialInfo): ScreenEvent() {
    val info = info
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenPrePauseTutorialEvent) return false
        if (info != other.info) return false
        return true
    }

    override fun hashCode(): Int {
        return info.hashCode()
    }

    override fun toString(): String {
        return "OpenPrePauseTutorialEvent(info=$info)"
    }
}
