/*
 * Pairs a QR code string with the vehicle id it selects.
 */
package app.renrilia

data class QrSelection(
    val qrCode: String,
    override val vehicleId: String
) : VehicleSelectionSource() {
    override fun toString(): String = "Qr(qrCode=$qrCode, vehicleId=$vehicleId)"
}
