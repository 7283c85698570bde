package no.talrebex.jalritia.model

/**
 * The server's id of one wallet transaction.
 */
@JvmInline
value class WalletTransactionId(val value: String)
