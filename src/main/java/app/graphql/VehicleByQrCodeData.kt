/*
 * Query data holding the nullable vehicle looked up by QR code.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class VehicleByQrCodeData(val vehicleByQrCode: VehicleByQrCode?) : Query.Data {
    override fun toString() = "Data(vehicleByQrCode=$vehicleByQrCode)"
}
