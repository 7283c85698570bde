package no.talrebex.jalritia.model

/**
 * The server's id of one Product, kept apart from other string ids by its type.
 */
@JvmInline
value class ProductId(val value: String)
