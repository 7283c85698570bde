package app.graphql

import w5.X3_2

/**
 * Carries only qrcode; toString prints the label Vehicle, not VehicleQrCode.
 */
data class VehicleQrCode(
        val qrcode: String
): X3_2() {
    override fun toString(): String = "Vehicle(qrcode=$qrcode)"
}
