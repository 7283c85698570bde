/*
 * Wraps a station id string and prints it together with the class name.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class StationIdEntity(
public val `value`: String,
) {
    override fun toString(): String = "StationIdEntity(value=$value)"

    public companion object
}
