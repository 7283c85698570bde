/*
 * An invoice record holding a token and an invoice status, with a decode-time constructor that
 * requires both fields and a serializer table for the status enum.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
@SerialName("PostTripInvoice")
data class PostTripInvoiceEntity(
    val token: String,
    val status: InvoiceStatusEntity
) : SealedStationEntity() {
    /** Used when decoding; both fields are required. */
    constructor(seen: Int, token: String?, status: InvoiceStatusEntity?) : this(
        kotlin.run {
            // Bits 0 (token) and 1 (status) must both be set. For example, seen = 1 means status
            // never arrived, so a missing-field exception is thrown.
            if (3 != (seen and 3)) {
                throwMissingFieldException(seen, 3, PostTripInvoiceEntity.serializer().descriptor)
            }
            token!!
        },
        status!!
    )

    companion object {
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf(null, createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.InvoiceStatusEntity", InvoiceStatusEntity.values()))
    }
}
