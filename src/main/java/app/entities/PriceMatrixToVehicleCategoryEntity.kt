/*
 * Holds a price matrix with its vehicle category; the connection type defaults to UNKNOWN, so
 * input may omit it.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
public data class PriceMatrixToVehicleCategoryEntity(
    public val priceMatrix: PriceMatrixEntity,
    public val type: ConnectionPriceMatrixTypeEntity = ConnectionPriceMatrixTypeEntity.UNKNOWN,
    public val vehicleCategory: VehicleCategory3,
) {
    public companion object
}
