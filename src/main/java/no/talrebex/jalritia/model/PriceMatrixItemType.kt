/*
 * Maps a remote price matrix item type onto UNLOCK, PERIOD or UNKNOWN.
 */
package no.talrebex.jalritia.model

import app.request.RemotePriceMatrixItemType

enum class PriceMatrixItemType {
    UNLOCK,
    PERIOD,
    UNKNOWN;

    companion object {

        /**
         * Any remote value other than PERIOD or UNLOCK yields UNKNOWN.
         */
        fun from(priceMatrixItemType: RemotePriceMatrixItemType): PriceMatrixItemType {
            return when (priceMatrixItemType) {
                RemotePriceMatrixItemType.PERIOD -> PERIOD
                RemotePriceMatrixItemType.UNLOCK -> UNLOCK
                else -> UNKNOWN
            }
        }
    }
}
