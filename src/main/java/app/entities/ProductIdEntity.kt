/*
 * Wraps a product identifier string in its own serializable value type.
 */
package app.entities

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ProductIdEntity(val value: String)
