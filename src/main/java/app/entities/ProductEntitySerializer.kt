/*
 * Converts ProductEntity to and from kotlinx.serialization formats as a fourteen-element structure
 * in which only id is required. The descriptor fixes names and indices, and childSerializers,
 * deserialize and serialize follow that order. They take the serializers for productType,
 * renewalOptMethod, partners and connectionPriceMatrices from ProductEntity.serializers by index.
 * Decoding fills nullable locals, sets one mask bit per element read, checks the id bit and then
 * builds the entity with defaults for absent fields. Encoding always writes id; every other field
 * is written only when it differs from its default or when the format asks for defaults.
 */
package app.entities

import kotlin.time.Duration
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ProductEntitySerializer: GeneratedSerializer<ProductEntity> {
    /**
     * Only id is registered with optional set to false, so the required mask in deserialize is 1.
     * Making another element required means changing that mask as well.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.ProductEntity", this, 14).apply {
        addElement("id", false)
        addElement("name", true)
        addElement("price", true)
        addElement("description", true)
        addElement("productType", true)
        addElement("validFrom", true)
        addElement("validTo", true)
        addElement("isPurchasable", true)
        addElement("duration", true)
        addElement("renewalOptMethod", true)
        addElement("partners", true)
        addElement("connectionPriceMatrices", true)
        addElement("freeFloatingDockingFeeAmount", true)
        addElement("freeMinutesPerDay", true)
    }
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = ProductEntity.serializers
        return arrayOf(
            ProductIdEntity.serializer(),
            String.serializer(),
            Double.serializer(),
            String.serializer().nullable,
            (serializers[4] as KSerializer<Any>).nullable,
            Z8.e_2.nullable,
            Z8.e_2.nullable,
            Boolean.serializer(),
            Duration.serializer(),
            serializers[9]!!,
            (serializers[10] as KSerializer<Any>).nullable,
            (serializers[11] as KSerializer<Any>).nullable,
            Double.serializer().nullable,
            Int.serializer().nullable,
        )
    }
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ProductEntity {
        // These casts assume the same index-to-type layout as childSerializers. Being unchecked, a
        // mismatch fails only when the serializer is used.
        val serializers = ProductEntity.serializers
        val productTypeSerializer = serializers[4] as KSerializer<ProductItemState>
        val renewalSerializer = serializers[9] as KSerializer<RenewalOptionMethod>
        val partnersSerializer = serializers[10] as KSerializer<List<PartnerEntity>>
        val priceMatricesSerializer = serializers[11] as KSerializer<List<PriceMatrixToVehicleCategoryEntity>>
        var touch0: ProductIdEntity? = null
        var local0: String? = null
        var local1: Double? = null
        var local2: String? = null
        var local3: ProductItemState? = null
        var local4: X8.l_2? = null
        var local5: X8.l_2? = null
        var local6: Boolean? = null
        var local7: Duration? = null
        var local8: RenewalOptionMethod? = null
        var local9: List<PartnerEntity>? = null
        var local10: List<PriceMatrixToVehicleCategoryEntity>? = null
        var local11: Double? = null
        var local12: Int? = null
        // Element k sets bit 1 shl k, from 1 for id up to 8192 for freeMinutesPerDay. For example,
        // reading id, name and duration gives 1 or 2 or 256 = 259.
        var state = 0
        val descriptor1 = descriptor
        decoder.decodeStructure(descriptor1) {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor1)) {
                    DECODE_DONE -> break@loop
                    0 -> {
                        touch0 = decodeSerializableElement(descriptor1, 0, ProductIdEntity.serializer(), touch0)
                        state = (state or 1)
                    }
                    1 -> {
                        // name and price are decoded as non-null primitives. Only elements read
                        // through decodeNullableSerializableElement can come back as null.
                        local0 = decodeStringElement(descriptor1, 1)
                        state = (state or 2)
                    }
                    2 -> {
                        local1 = decodeDoubleElement(descriptor1, 2)
                        state = (state or 4)
                    }
                    3 -> {
                        local2 = decodeNullableSerializableElement(descriptor1, 3, String.serializer(), local2)
                        state = (state or 8)
                    }
                    4 -> {
                        local3 = decodeNullableSerializableElement(descriptor1, 4, productTypeSerializer, local3)
                        state = (state or 16)
                    }
                    5 -> {
                        local4 = decodeNullableSerializableElement(descriptor1, 5, Z8.e_2, local4)
                        state = (state or 32)
                    }
                    6 -> {
                        local5 = decodeNullableSerializableElement(descriptor1, 6, Z8.e_2, local5)
                        state = (state or 64)
                    }
                    7 -> {
                        local6 = decodeBooleanElement(descriptor1, 7)
                        state = (state or 128)
                    }
                    8 -> {
                        // duration and renewalOptMethod are non-nullable elements: a present value
                        // is never null, and an absent one falls back to its default below.
                        local7 = decodeSerializableElement(descriptor1, 8, Duration.serializer(), local7)
                        state = (state or 256)
                    }
                    9 -> {
                        local8 = decodeSerializableElement(descriptor1, 9, renewalSerializer, local8)
                        state = (state or 512)
                    }
                    10 -> {
                        local9 = decodeNullableSerializableElement(descriptor1, 10, partnersSerializer, local9)
                        state = (state or 1024)
                    }
                    11 -> {
                        local10 = decodeNullableSerializableElement(descriptor1, 11, priceMatricesSerializer, local10)
                        state = (state or 2048)
                    }
                    12 -> {
                        local11 = decodeNullableSerializableElement(descriptor1, 12, Double.serializer(), local11)
                        state = (state or 4096)
                    }
                    13 -> {
                        local12 = decodeNullableSerializableElement(descriptor1, 13, Int.serializer(), local12)
                        state = (state or 8192)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // "id" is required
        if ((state and 1) != 1) {
            // With the mask 259 from the example, the id bit is set and decoding continues. Input
            // holding only name (mask 2) fails here, with id reported missing.
            throwMissingFieldException(state, 1, descriptor1)
        }
        // Absent fields take these defaults: an empty name, price 0.0, isPurchasable false,
        // Duration.ZERO and RenewalOptionMethod.DISABLED, with the rest null. These must match the
        // values serialize compares against, or an omitted field would read back differently.
        return ProductEntity(
            id = touch0!!,
            name = local0 ?: "",
            price = local1 ?: 0.0,
            description = local2,
            productType = local3,
            validFrom = local4,
            validTo = local5,
            isPurchasable = local6 ?: false,
            duration = local7 ?: Duration.ZERO,
            renewalOptMethod = local8 ?: RenewalOptionMethod.DISABLED,
            partners = local9,
            connectionPriceMatrices = local10,
            freeFloatingDockingFeeAmount = local11,
            freeMinutesPerDay = local12,
        )
    }
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ProductEntity) {
        val serializers = ProductEntity.serializers
        val productTypeSerializer = serializers[4] as KSerializer<ProductItemState>
        val renewalSerializer = serializers[9] as KSerializer<RenewalOptionMethod>
        val partnersSerializer = serializers[10] as KSerializer<List<PartnerEntity>>
        val priceMatricesSerializer = serializers[11] as KSerializer<List<PriceMatrixToVehicleCategoryEntity>>
        val descriptor1 = descriptor
        encoder.encodeStructure(descriptor1) {
            encodeSerializableElement(descriptor1, 0, ProductIdEntity.serializer(), value.id)
            // Each optional field is skipped when it equals the default that deserialize restores,
            // unless shouldEncodeElementDefault asks for defaults. id at index 0 is written
            // unconditionally.
            if (shouldEncodeElementDefault(descriptor1, 1) || value.name != "") {
                encodeStringElement(descriptor1, 1, value.name)
            }
            // A price of 0.0 is omitted, while 12.5 is written.
            if (shouldEncodeElementDefault(descriptor1, 2) || value.price.compareTo(0.0) != 0) {
                encodeDoubleElement(descriptor1, 2, value.price)
            }
            if (shouldEncodeElementDefault(descriptor1, 3) || value.description != null) {
                encodeNullableSerializableElement(descriptor1, 3, String.serializer(), value.description)
            }
            if (shouldEncodeElementDefault(descriptor1, 4) || value.productType != null) {
                encodeNullableSerializableElement(descriptor1, 4, productTypeSerializer, value.productType)
            }
            if (shouldEncodeElementDefault(descriptor1, 5) || value.validFrom != null) {
                encodeNullableSerializableElement(descriptor1, 5, Z8.e_2, value.validFrom)
            }
            if (shouldEncodeElementDefault(descriptor1, 6) || value.validTo != null) {
                encodeNullableSerializableElement(descriptor1, 6, Z8.e_2, value.validTo)
            }
            // isPurchasable is written only when true, since false is its default.
            if (shouldEncodeElementDefault(descriptor1, 7) || value.isPurchasable != false) {
                encodeBooleanElement(descriptor1, 7, value.isPurchasable)
            }
            // A zero duration is dropped and comes back as Duration.ZERO; any nonzero duration is
            // written.
            if (shouldEncodeElementDefault(descriptor1, 8) || value.duration != Duration.ZERO) {
                encodeSerializableElement(descriptor1, 8, Duration.serializer(), value.duration)
            }
            // DISABLED is the renewal default on both sides, so only other methods appear in the
            // output.
            if (shouldEncodeElementDefault(descriptor1, 9) || value.renewalOptMethod != RenewalOptionMethod.DISABLED) {
                encodeSerializableElement(descriptor1, 9, renewalSerializer, value.renewalOptMethod)
            }
            // Null partner or price matrix lists are omitted; an empty list is not null, so it is
            // written.
            if (shouldEncodeElementDefault(descriptor1, 10) || value.partners != null) {
                encodeNullableSerializableElement(descriptor1, 10, partnersSerializer, value.partners)
            }
            if (shouldEncodeElementDefault(descriptor1, 11) || value.connectionPriceMatrices != null) {
                encodeNullableSerializableElement(descriptor1, 11, priceMatricesSerializer, value.connectionPriceMatrices)
            }
            if (shouldEncodeElementDefault(descriptor1, 12) || value.freeFloatingDockingFeeAmount != null) {
                encodeNullableSerializableElement(descriptor1, 12, Double.serializer(), value.freeFloatingDockingFeeAmount)
            }
            if (shouldEncodeElementDefault(descriptor1, 13) || value.freeMinutesPerDay != null) {
                encodeNullableSerializableElement(descriptor1, 13, Int.serializer(), value.freeMinutesPerDay)
            }
        }
    }
}
