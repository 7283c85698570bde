/*
 * Holds the hint resource under each of three partner inputs, and builds copies that mix new
 * messages with kept ones.
 */
package app.purchase

/**
 * The hint under each of the three partner inputs (a string resource, 0 for none).
 */
data class PurchaseViewState(
    val firstInputMessage: Int = 0,
    val secondInputMessage: Int = 0,
    val thirdInputMessage: Int = 0,
) {
    /**
     * E.g. mask 5 (1 + 4) keeps the first and third messages of state and takes the new second;
     * mask 0 takes all three new ones.
     */
    companion object {
        /**
         * A copy with the given messages; each bit of mask (1 first, 2 second, 4 third) keeps
         * that message of state instead.
         */
        fun copyWith(state: PurchaseViewState, first: Int, second: Int, third: Int, mask: Int) = PurchaseViewState(
            if (mask and 1 != 0) state.firstInputMessage else first,
            if (mask and 2 != 0) state.secondInputMessage else second,
            if (mask and 4 != 0) state.thirdInputMessage else third,
        )
    }
}
