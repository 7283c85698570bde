package app.entities

import kotlinx.serialization.Serializable

/**
 * Kotlin form of RequiredUserInputEntity.java, so that the serialization plugin can serve it.
 * Without requiredEmail in the input, it defaults to false.
 */
@Serializable
data class RequiredUserInputEntity(
    val requiredEmail: Boolean = false,
) {
    // The field is printed under the label email, not requiredEmail.
    override fun toString(): String = "RequiredUserInputEntity(email=$requiredEmail)"
}
