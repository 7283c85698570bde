/*
 * Mutable holder for three identifying values; each field can be reassigned after construction.
 */
package no.talrebex.jalritia.model

data class MilanAtmInput(
    var identificationNumber: Int,
    var serialNumber: String,
    var fiscalCode: String,
)
