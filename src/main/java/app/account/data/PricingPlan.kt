package app.account.data

/**
 * The flat productFields fragment. ProductFields2 holds it.
 */
typealias PricingPlan = ProductFields2
