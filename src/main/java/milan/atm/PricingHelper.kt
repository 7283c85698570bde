/*
 * A plain enum in which UNDEFINED comes first, so its ordinal is zero.
 */
package milan.atm

/**
 * What the action button of the Milan ATM card screen does.
 */
enum class PricingHelper {
    UNDEFINED,
    ADD_CARD,
    REMOVE_CARD,
}
