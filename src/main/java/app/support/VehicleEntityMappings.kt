/*
 * Copies a domain Vehicle into VehicleEntity field by field. Category goes through an explicit
 * when and the lock visual through a lookup by constant name. Location and coordinate are rebuilt
 * as new entity objects only when present.
 */
package app.support

import app.entities.CoordinateEntity
import app.entities.LockVisual2
import app.entities.VehicleCategory3
import app.entities.VehicleEntity
import app.entities.VehicleLocationEntity
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory

/**
 * Unmatched categories become UNKNOWN. A null location or coordinate stays null instead of
 * becoming an empty entity.
 */
fun Vehicle.toVehicleEntity(): VehicleEntity =
    VehicleEntity(
        id = this.id,
        name = this.name,
        number = this.number,
        category =
            when (this.category) {
                // Four categories map one to one; any other VehicleCategory value lands in the
                // else branch.
                VehicleCategory.BIKE -> VehicleCategory3.BIKE
                VehicleCategory.EBIKE -> VehicleCategory3.EBIKE
                VehicleCategory.EBIKE_WITH_CHILDSEAT -> VehicleCategory3.EBIKE_WITH_CHILDSEAT
                VehicleCategory.SCOOTER -> VehicleCategory3.SCOOTER
                else -> VehicleCategory3.UNKNOWN
            },
        isVirtuallyCapable = this.isVirtuallyCapable,
        isAvailable = this.isAvailable,
        batteryCharge = this.batteryCharge,
        location =
            this.location?.run {
                VehicleLocationEntity(
                    address = address,
                    coordinate =
                        coordinate?.run {
                            // Latitude and longitude are copied as they are, with no range check.
                            CoordinateEntity(latitude = latitude, longitude = longitude)
                        },
                )
            },
        lockVisual =
            try {
                // Matched by constant name and falls back to UNKNOWN; only
                // IllegalArgumentException is caught here.
                LockVisual2.valueOf(this.lockVisual.name)
            } catch (ex: IllegalArgumentException) {
                // Reached when LockVisual2 has no constant with the same name as the Vehicle's
                // lock visual.
                LockVisual2.UNKNOWN
            },
        maxRange = this.maxRange,
        currentRange = this.currentRange,
    )
