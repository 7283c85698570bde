/*
 * A hand-written kotlinx.serialization serializer for VehicleReservationEntity. The descriptor
 * gives each of seven elements a fixed index, and childSerializers, serialize and deserialize all
 * refer to elements by those same indices, so the four must stay aligned. Serialize always writes
 * reservationId, createdAt and expiresAt, and writes a nullable element only when it is non-null
 * or the encoder asks for defaults. Deserialize accepts elements in any order and records each one
 * read in a bitmask. It then rejects input that lacks any of the three required elements.
 */
package app.entities

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object VehicleReservationEntitySerializer : GeneratedSerializer<VehicleReservationEntity> {

    /**
     * elementsCount must equal the number of addElement calls below, which is seven.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "no.talrebex.jalritia.data.local.entities.VehicleReservationEntity",
        generatedSerializer = this,
        elementsCount = 7,
    ).apply {
        // Indices follow call order: reservationId 0, vehicle 1, stationId 2, createdAt 3,
        // expiresAt 4, cancelledAt 5, completedAt 6. The three elements marked isOptional = false
        // are the ones deserialize requires.
        addElement("reservationId", isOptional = false)
        addElement("vehicle", isOptional = true)
        addElement("stationId", isOptional = true)
        addElement("createdAt", isOptional = false)
        addElement("expiresAt", isOptional = false)
        addElement("cancelledAt", isOptional = true)
        addElement("completedAt", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Returns one serializer per element in descriptor order. The nullable wrappers sit on
     * elements 1, 2, 5 and 6, the properties that may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val vehicleSerializer = VehicleEntity.serializer().nullable
        val stationIdSerializer = String.serializer().nullable
        val instantSerializer = InstantIso8601Serializer
        val nullableInstantSerializer = instantSerializer.nullable
        return arrayOf(
            ReservationIdEntity.serializer(),
            vehicleSerializer,
            stationIdSerializer,
            instantSerializer,
            instantSerializer,
            nullableInstantSerializer,
            nullableInstantSerializer,
        )
    }

    override fun serialize(encoder: Encoder, value: VehicleReservationEntity) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // reservationId is already a ReservationIdEntity and is encoded with its value-class serializer.
        compositeEncoder.encodeSerializableElement(descriptor, 0, ReservationIdEntity.serializer(), value.reservationId)
        val vehicleSerializer = VehicleEntity.serializer()
        val vehicle = value.vehicle
        // A null vehicle is skipped unless the encoder reports that defaults should be encoded,
        // while a non-null one is always written. Elements 2, 5 and 6 below follow the same rule.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || vehicle != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, vehicleSerializer, vehicle)
        }
        val stationId = value.stationId
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || stationId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), stationId)
        }
        // createdAt and expiresAt are non-null properties, so they are written with no default
        // check.
        compositeEncoder.encodeSerializableElement(descriptor, 3, InstantIso8601Serializer, value.createdAt)
        compositeEncoder.encodeSerializableElement(descriptor, 4, InstantIso8601Serializer, value.expiresAt)
        val cancelledAt = value.cancelledAt
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || cancelledAt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, InstantIso8601Serializer, cancelledAt)
        }
        val completedAt = value.completedAt
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || completedAt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, InstantIso8601Serializer, completedAt)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): VehicleReservationEntity {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read.
        var bitMask = 0
        // reservationId is held as the raw String between reads. It is wrapped in
        // ReservationIdEntity again when passed back as the previous value and when the result is
        // built.
        var reservationId: String? = null
        var vehicle: VehicleEntity? = null
        var stationId: String? = null
        var createdAt: Instant? = null
        var expiresAt: Instant? = null
        var cancelledAt: Instant? = null
        var completedAt: Instant? = null
        // Integer.MIN_VALUE is only a starting value other than -1, so the loop body runs at least
        // once.
        var decodeElementIndex = Integer.MIN_VALUE
        // decodeElementIndex returns -1 when the structure ends. Any index outside 0 to 6 raises
        // UnknownFieldException.
        while (decodeElementIndex != -1) {
            when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decodeElementIndex = -1
                0 -> {
                    // The decoded value is cast back to ReservationIdEntity? and unwrapped to its
                    // String value.
                    reservationId = (compositeDecoder.decodeSerializableElement(descriptor, 0, ReservationIdEntity.serializer(), reservationId?.let(::ReservationIdEntity)) as ReservationIdEntity?)?.value
                    bitMask = bitMask or 1
                }
                1 -> {
                    // The value read so far is passed in as the previous value, so a repeated
                    // element is decoded against the earlier one.
                    vehicle = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, VehicleEntity.serializer(), vehicle)
                    bitMask = bitMask or 2
                }
                2 -> {
                    stationId = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), stationId)
                    bitMask = bitMask or 4
                }
                3 -> {
                    createdAt = compositeDecoder.decodeSerializableElement(descriptor, 3, InstantIso8601Serializer, createdAt) as Instant?
                    bitMask = bitMask or 8
                }
                4 -> {
                    expiresAt = compositeDecoder.decodeSerializableElement(descriptor, 4, InstantIso8601Serializer, expiresAt) as Instant?
                    bitMask = bitMask or 16
                }
                5 -> {
                    cancelledAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, InstantIso8601Serializer, cancelledAt)
                    bitMask = bitMask or 32
                }
                6 -> {
                    completedAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, InstantIso8601Serializer, completedAt)
                    bitMask = bitMask or 64
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask tells which elements were present. For example, reading only
        // elements 0, 3 and 4 gives 1 + 8 + 16 = 25.
        if ((bitMask and 25) != 25) throwMissingFieldException(bitMask, 25, descriptor)
        // The !! on reservationId, createdAt and expiresAt are covered by the mask check above.
        // Optional elements missing from the input reach the constructor as null, for example a
        // reservation read without cancelledAt.
        return VehicleReservationEntity(ReservationIdEntity(reservationId!!), vehicle, stationId, createdAt!!, expiresAt!!, cancelledAt, completedAt)
    }
}
