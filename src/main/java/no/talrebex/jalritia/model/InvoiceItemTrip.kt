/*
 * A stateless singleton kind of InvoiceItem, so equality is identity.
 */
package no.talrebex.jalritia.model

object InvoiceItemTrip : InvoiceItem()
