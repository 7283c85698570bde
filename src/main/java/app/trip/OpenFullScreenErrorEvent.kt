/*
 * Screen event carrying a formatted text; message is only another name for info, so equality, hash
 * and string all rest on that one value.
 */
package app.trip

import domain.TextWithFormat

class OpenFullScreenErrorEvent(info: TextWithFormat) : ScreenEvent() {
    val info = info
    val message get() = info

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenFullScreenErrorEvent) return false
        if (info != other.info) return false
        return true
    }

    override fun hashCode(): Int {
        return info.hashCode()
    }

    override fun toString(): String {
        return "OpenFullScreenErrorEvent(info=$info)"
    }
}
