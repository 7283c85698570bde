/*
 * Holds an identification number, serial number and fiscal code, all required and non-null.
 */
package app.request

data class PartnerMilanAtmInput(val identificationNumber: Int, val serialNumber: String, val fiscalCode: String) {
    override fun toString(): String = "PartnerMilanATMInput(identificationNumber=${this.identificationNumber}, serialNumber=${this.serialNumber}, fiscalCode=${this.fiscalCode})"
}
