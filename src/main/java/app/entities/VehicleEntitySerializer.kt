/*
 * Encodes and decodes VehicleEntity as a structure of eleven elements, of which only the id is
 * required. Decoding walks the element indices until the decoder signals done, stores each value
 * in a local and sets the matching bit. It then passes the mask and all the locals to
 * VehicleEntity's decoding constructor, which receives each absent element as its placeholder
 * along with a clear bit. Encoding always writes the id, and writes every other element only when
 * it differs from the value it is compared against or the format asks for defaults. The category
 * and lock-visual serializers come from VehicleEntity.childSerializers at indices 3 and 8, so that
 * table's layout must line up with this descriptor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.entities

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object VehicleEntitySerializer : GeneratedSerializer<VehicleEntity> {
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * elementsCount must equal the number of addElement calls below. Element indices follow the
     * call order, and these are the values decodeElementIndex returns.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "no.talrebex.jalritia.data.local.entities.VehicleEntity",
        generatedSerializer = VehicleEntitySerializer,
        elementsCount = 11,
    ).apply {
        // id is the only required element (false); all the others are optional.
        addElement("id", false)
        addElement("name", true)
        addElement("number", true)
        addElement("category", true)
        addElement("isVirtuallyCapable", true)
        addElement("isAvailable", true)
        addElement("batteryCharge", true)
        addElement("location", true)
        addElement("lockVisual", true)
        addElement("maxRange", true)
        addElement("currentRange", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only slots 3 and 8 of the shared table are read; the other serializers are built here.
        val parentSerializers = VehicleEntity.childSerializers
        // The order must match the descriptor, because entry n serves element n. The nullable
        // wrappers mark the elements that accept null in the input.
        return arrayOf(
            VehicleIdSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            parentSerializers[3]!!,
            BooleanSerializer,
            BooleanSerializer,
            IntSerializer.nullable,
            VehicleLocationEntitySerializer.nullable,
            parentSerializers[8]!!,
            IntSerializer.nullable,
            IntSerializer.nullable,
        )
    }

    /**
     * Example: input carrying only id and batteryCharge gives bitMask = 1 or 64 = 65, and every
     * other local keeps its placeholder.
     */
    override fun deserialize(decoder: Decoder): VehicleEntity {
        // Bit n is set once element n has been read
        var bitMask = 0

        val parentCompositeInput = decoder.beginStructure(descriptor)
        val parentSerializers = VehicleEntity.childSerializers

        // Every local starts as a placeholder. Only bitMask tells a value that was read apart from
        // one never sent; for example, an explicit null name sets bit 1, while an absent name
        // leaves it clear.
        var id: VehicleId? = null
        var name: String? = null
        var number: String? = null
        var category: VehicleCategory? = null
        // isVirtuallyCapable and isAvailable are primitives, so their placeholders are false
        // rather than null.
        var isVirtuallyCapable = false
        var isAvailable = false
        var batteryCharge: Int? = null
        var location: VehicleLocationEntity? = null
        var lockVisual: LockVisual? = null
        var maxRange: Int? = null
        var currentRange: Int? = null

        var shouldTerminate = false

        while (!shouldTerminate) {
            when (val elementIndex = parentCompositeInput.decodeElementIndex(descriptor)) {
                // DECODE_DONE ends the loop, and the decoder may yield the other indices in any
                // order.
                CompositeDecoder.DECODE_DONE -> shouldTerminate = true

                0 -> {
                    id = parentCompositeInput.decodeSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = VehicleIdSerializer,
                        previousValue = id
                    )
                    bitMask = bitMask or 1
                }

                1 -> {
                    // Nullable decoding accepts an explicit null, and that still sets the bit.
                    name = parentCompositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = StringSerializer,
                        previousValue = name
                    )
                    bitMask = bitMask or 2
                }

                2 -> {
                    number = parentCompositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = StringSerializer,
                        previousValue = number
                    )
                    bitMask = bitMask or 4
                }

                // The cast is unchecked, so slot 3 of VehicleEntity.childSerializers must hold a
                // VehicleCategory serializer.
                3 -> {
                    category = parentCompositeInput.decodeSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = parentSerializers[3] as DeserializationStrategy<VehicleCategory>,
                        previousValue = category
                    )
                    bitMask = bitMask or 8
                }

                4 -> {
                    // Booleans are decoded directly, and absent ones stay false with their bit
                    // clear.
                    isVirtuallyCapable = parentCompositeInput.decodeBooleanElement(
                        descriptor, elementIndex
                    )
                    bitMask = bitMask or 16
                }

                5 -> {
                    isAvailable = parentCompositeInput.decodeBooleanElement(
                        descriptor, elementIndex
                    )
                    bitMask = bitMask or 32
                }

                6 -> {
                    batteryCharge = parentCompositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = IntSerializer,
                        previousValue = batteryCharge
                    )
                    bitMask = bitMask or 64
                }

                7 -> {
                    // location uses its own nested serializer. A null location sets bit 7 just as
                    // a present one does.
                    location = parentCompositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = VehicleLocationEntitySerializer,
                        previousValue = location
                    )
                    bitMask = bitMask or 128
                }

                // As with index 3, the lock-visual serializer comes from slot 8 of the shared
                // table through an unchecked cast.
                8 -> {
                    lockVisual = parentCompositeInput.decodeSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = parentSerializers[8] as DeserializationStrategy<LockVisual>,
                        previousValue = lockVisual
                    )
                    bitMask = bitMask or 256
                }

                9 -> {
                    maxRange = parentCompositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = IntSerializer,
                        previousValue = maxRange
                    )
                    bitMask = bitMask or 512
                }

                10 -> {
                    currentRange = parentCompositeInput.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = elementIndex,
                        deserializer = IntSerializer,
                        previousValue = currentRange
                    )
                    bitMask = bitMask or 1024
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // endStructure closes the structure on the decoder and must follow DECODE_DONE.
        parentCompositeInput.endStructure(descriptor)

        // The argument order must match the decoding constructor: the mask first, then the
        // elements in index order.
        return VehicleEntity(
            bitMask,
            id,
            name,
            number,
            category,
            isVirtuallyCapable,
            isAvailable,
            batteryCharge,
            location,
            lockVisual,
            maxRange,
            currentRange
        )
    }

    /**
     * Example: a vehicle whose fields other than id all equal the values compared below writes a
     * single element, id. A reader then gets bitMask = 1.
     */
    override fun serialize(encoder: Encoder, value: VehicleEntity) {
        val output = encoder.beginStructure(descriptor)
        val parentSerializers = VehicleEntity.childSerializers

        // id is written unconditionally because its element is not optional.
        output.encodeSerializableElement(descriptor, 0, VehicleIdSerializer, value.id)

        // Each optional element follows the same pattern: it is written when the format asks for
        // defaults or the value differs from the one compared here, which for nullable fields is
        // null.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.name)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.number != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.number)
        }

        // category is skipped when it is BIKE, and lockVisual when it is UNKNOWN. To round-trip,
        // decoding must yield those same values for absent elements.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.category != VehicleCategory.BIKE) {
            output.encodeSerializableElement(
                descriptor,
                3,
                parentSerializers[3] as SerializationStrategy<VehicleCategory>,
                value.category
            )
        }

        // A false flag is left out, and true is always written.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.isVirtuallyCapable) {
            output.encodeBooleanElement(descriptor, 4, value.isVirtuallyCapable)
        }

        if (output.shouldEncodeElementDefault(descriptor, 5) || value.isAvailable) {
            output.encodeBooleanElement(descriptor, 5, value.isAvailable)
        }

        // batteryCharge, maxRange and currentRange all use IntSerializer, so only the element
        // index tells them apart in the output.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.batteryCharge != null) {
            output.encodeNullableSerializableElement(descriptor, 6, IntSerializer, value.batteryCharge)
        }

        if (output.shouldEncodeElementDefault(descriptor, 7) || value.location != null) {
            output.encodeNullableSerializableElement(descriptor, 7, VehicleLocationEntitySerializer, value.location)
        }

        if (output.shouldEncodeElementDefault(descriptor, 8) || value.lockVisual != LockVisual.UNKNOWN) {
            output.encodeSerializableElement(
                descriptor,
                8,
                parentSerializers[8] as SerializationStrategy<LockVisual>,
                value.lockVisual
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 9) || value.maxRange != null) {
            output.encodeNullableSerializableElement(descriptor, 9, IntSerializer, value.maxRange)
        }

        if (output.shouldEncodeElementDefault(descriptor, 10) || value.currentRange != null) {
            output.encodeNullableSerializableElement(descriptor, 10, IntSerializer, value.currentRange)
        }

        output.endStructure(descriptor)
    }
}
