/*
 * Links a price matrix to a vehicle category and a connection type, all built from remote
 * connection data. The list overload converts each element in order through the single-item
 * overload, which converts each part with that part's own mapper.
 */
package no.talrebex.jalritia.model

import app.account.data.ConnectionPriceMatrix
import app.request.RemoteConnectionPriceMatrixType

/**
 * The type defaults to UNKNOWN only when this class is constructed directly, because from always
 * passes the converted remote type.
 */
data class PriceMatrixToVehicleCategory(
        val priceMatrix: PriceMatrix,
        val type: ConnectionPriceMatrixType = ConnectionPriceMatrixType.UNKNOWN,
        val vehicleCategory: VehicleCategory) {

    companion object {
        fun from(connectionPriceMatrices: List<ConnectionPriceMatrix>): List<PriceMatrixToVehicleCategory> {
            return connectionPriceMatrices.map { from(it) }
        }

        fun from(connectionPriceMatrix: ConnectionPriceMatrix): PriceMatrixToVehicleCategory {
            return PriceMatrixToVehicleCategory(
                    PriceMatrix.from(connectionPriceMatrix.priceMatrix),
                    ConnectionPriceMatrixType.fromRemote(connectionPriceMatrix.type),
                    VehicleCategory.fromRemote(connectionPriceMatrix.vehicleCategory)
            )
        }
    }

    enum class ConnectionPriceMatrixType {
        TRIP,
        RESERVATION,
        UNKNOWN;

        companion object {
            /**
             * Remote types other than TRIP and RESERVATION become UNKNOWN.
             */
            fun fromRemote(type: RemoteConnectionPriceMatrixType) = when (type) {
                RemoteConnectionPriceMatrixType.TRIP -> TRIP
                RemoteConnectionPriceMatrixType.RESERVATION -> RESERVATION
                else -> UNKNOWN
            }
        }
    }
}
