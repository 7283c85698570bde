/*
 * Invoice states from draft through paid, void or failed collection, plus UNKNOWN.
 */
package app.entities

enum class InvoiceStatusEntity {
    DRAFT,
    OPEN,
    PAID,
    VOID,
    UNCOLLECTIBLE,
    COLLECTION_FAILED,
    UNKNOWN,
}
