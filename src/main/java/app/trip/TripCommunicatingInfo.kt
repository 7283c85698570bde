/*
 * Exposes a formatted text as message under the fixed tag "Communicating", with equals, hashCode
 * and toString built from both.
 */
package app.trip

import domain.TextWithFormat

class TripCommunicatingInfo(val textInfo: TextWithFormat) {

    val tag get() = "Communicating"

    val message get() = textInfo

    /**
     * Because tag never varies, equality in practice depends on textInfo alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripCommunicatingInfo) return false

        if (textInfo != other.textInfo) return false
        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = textInfo.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String = "TripCommunicatingInfo(textInfo=$textInfo, tag=$tag)"

}
