/*
 * Sealed invoice-item model. fromRemote maps the GraphQL __typename to InvoiceItemTrip or
 * InvoiceItemAdjustment and throws IllegalArgumentException for any other name, while isSupported
 * checks the same two names.
 */
package no.talrebex.jalritia.model

import app.graphql.Item

sealed class InvoiceItem {

    companion object {
        fun fromRemote(remoteItem: Item): InvoiceItem {
            return when (remoteItem.__typename) {
                "InvoiceItemTrip" -> InvoiceItemTrip
                "InvoiceItemAdjustment" -> InvoiceItemAdjustment
                else -> {
                    throw IllegalArgumentException("Unknown invoice item type")
                }
            }
        }

        fun isSupported(type: String): Boolean {
            return when(type) {
                "InvoiceItemTrip",
                "InvoiceItemAdjustment" -> true
                else -> false
            }
        }
    }
}
