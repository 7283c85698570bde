/*
 * Holds one price matrix together with its connection type and the vehicle category it applies to.
 */
package app.account.data

import app.request.RemoteConnectionPriceMatrixType
import no.talrebex.jalritia.type.VehicleCategory2

data class ConnectionPriceMatrix(
        val priceMatrix: MapFragment,
        val type: RemoteConnectionPriceMatrixType,
        val vehicleCategory: VehicleCategory2
) {

}
