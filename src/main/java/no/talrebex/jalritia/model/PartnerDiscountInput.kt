/*
 * Assembles the input with a builder, whose build() wraps the last Milan ATM input that was added,
 * or null if none was added.
 */
package no.talrebex.jalritia.model

/**
 * The partner details sent with a partner discount: for Milan ATM, the card's [milanAtmInput].
 */
data class PartnerDiscountInput(val milanAtmInput: MilanAtmInput? = null) {

    class Builder {
        private var milanAtmInput: MilanAtmInput? = null

        fun addMilanAtmInput(input: MilanAtmInput): Builder {
            // A second call replaces the earlier input.
            milanAtmInput = input
            return this
        }

        fun build(): PartnerDiscountInput = PartnerDiscountInput(milanAtmInput)
    }
}
