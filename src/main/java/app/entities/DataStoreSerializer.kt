/*
 * Reads and writes one DataStore entity as UTF-8 JSON with kotlinx.serialization. type picks the
 * default value, the serializer and the log name through three parallel when expressions. The four
 * companion instances fix one type per store, so the generic T and the type code must agree.
 * Because the casts are unchecked, a mismatch surfaces only where the value is used. Decoding
 * failures are wrapped in CorruptionException; write failures are logged and rethrown.
 */
package app.entities

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Kotlin form of DataStoreSerializer.java (a DataStore Serializer has suspend methods, which a Java
 * class cannot implement). One class serves four stores, and type picks the entity used by all
 * three members.
 */
class DataStoreSerializer<T>(
    // 0: areas, 1: system, 2: trip, anything else: user
    @JvmField val type: Int,
) : Serializer<T> {

    // Default value of the stored entity
    @Suppress("UNCHECKED_CAST")
    override val defaultValue: T
        get() = when (type) {
            // A fresh entity with its own defaults is built on each read of the property. For
            // example, type 3 or any other number gives UserEntity().
            0 -> AreasEntity()
            1 -> SystemEntity()
            2 -> TripEntity()
            else -> UserEntity()
        } as T

    @Suppress("UNCHECKED_CAST")
    private val entitySerializer: KSerializer<T>
        get() = when (type) {
            0 -> AreasEntity.serializer()
            1 -> SystemEntity.serializer()
            2 -> TripEntity.serializer()
            else -> UserEntity.serializer()
        } as KSerializer<T>

    private val entityName: String
        get() = when (type) {
            0 -> "AreasEntity"
            1 -> "SystemEntity"
            2 -> "TripEntity"
            else -> "UserEntity"
        }

    // Reads the stored entity as JSON
    override suspend fun readFrom(input: InputStream): T =
        try {
            // Bytes are turned into text before JSON decoding.
            Json.Default.decodeFromString(entitySerializer, input.readBytes().toString(Charsets.UTF_8))
        } catch (e: IllegalArgumentException) {
            Timber.d(e, "Unable to read $entityName")
            throw CorruptionException("Unable to read $entityName", e)
        }

    // Writes the entity as JSON
    override suspend fun writeTo(t: T, output: OutputStream) {
        try {
            // The whole entity is encoded to one string, then written as UTF-8 bytes in a single
            // write.
            output.write(Json.Default.encodeToString(entitySerializer, t).encodeToByteArray())
        } catch (e: IOException) {
            Timber.d(e, "Unable to write $entityName")
            throw e
        }
    }

    /** These four shared instances are the only ones created here, one per store. */
    companion object {
        @JvmField val areasSerializer = DataStoreSerializer<AreasEntity>(0)
        @JvmField val systemSerializer = DataStoreSerializer<SystemEntity>(1)
        @JvmField val tripSerializer = DataStoreSerializer<TripEntity>(2)
        /**
         * 3 falls to the else branch, as would any number above 2.
         */
        @JvmField val userSerializer = DataStoreSerializer<UserEntity>(3)
    }
}
