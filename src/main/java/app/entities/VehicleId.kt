package app.entities

import kotlinx.serialization.Serializable

/**
 * An explicit wrapper of a JVM [String] to be used for ids.
 */
@Serializable
@JvmInline
value class VehicleId(val value: String) {
    /**
     * Declared empty so extensions can be attached to VehicleId.Companion.
     */
    companion object
}
