/*
 * Serializable trip identifier that is inlined to its string value.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TripIdEntity(
    val value: String
)
