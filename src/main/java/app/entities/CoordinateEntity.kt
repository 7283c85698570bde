/*
 * A serializable latitude and longitude; either one missing from input becomes 0.0.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
data class CoordinateEntity(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)
