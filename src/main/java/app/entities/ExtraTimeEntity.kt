/*
 * Serializable pairing of an extra-time duration with its creation instant.
 */
package app.entities

import kotlin.time.Duration
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ExtraTimeEntity(
    val createdAt: Instant,
    val duration: Duration
)
