/*
 * Configuration kinds; the plugin serializes each value by its name.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
enum class ConfigurationType {
    ILLEGAL_DOCKING,
    UNKNOWN__,
}
