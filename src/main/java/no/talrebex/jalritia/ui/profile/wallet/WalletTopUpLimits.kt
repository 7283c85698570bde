/*
 * Two constants bound the amount of a single wallet top-up.
 */
package no.talrebex.jalritia.ui.profile.wallet

// The least and the most a rider may top the wallet up with at once (whole currency units).

const val MIN_AMOUNT = 5

const val MAX_AMOUNT = 1000
