/*
 * A serializable profile; mobile and gender are never null, and every other field may be absent.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
data class ProfileInfoEntity(
    val mobile: String = "",
    val name: String? = null,
    val email: String? = null,
    val yearOfBirth: String? = null,
    val postalCode: String? = null,
    val gender: GenderEntity = GenderEntity.UNKNOWN,
    val language: String? = null,
)
