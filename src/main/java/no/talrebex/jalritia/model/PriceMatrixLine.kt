package no.talrebex.jalritia.model

/**
 * One shown line of a price matrix: what it is for and its formatted price.
 */
data class PriceMatrixLine(val text: String, val price: String)
