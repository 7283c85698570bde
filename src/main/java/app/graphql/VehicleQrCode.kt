/*
 * A DeeplinkDestination carrying a vehicle QR code string; toString prints it as Vehicle.
 */
package app.graphql


data class VehicleQrCode(
        val qrcode: String
): DeeplinkDestination() {
    override fun toString(): String = "Vehicle(qrcode=$qrcode)"
}
