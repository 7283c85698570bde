package no.talrebex.jalritia.model

import java.io.Serializable

/**
 * A voucher code the rider redeems, kept apart from other strings by its type.
 */
@JvmInline
value class VoucherCode(val value: String) : Serializable
