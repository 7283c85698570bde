/*
 * Wraps a reservation id string in an inline class that serializes as that string.
 */
package app.entities

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class ReservationIdEntity(val value: String)
