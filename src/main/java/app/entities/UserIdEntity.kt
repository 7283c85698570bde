/*
 * Wraps a user id string, which serializes as the plain string itself.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class UserIdEntity (
    val value: String
)
