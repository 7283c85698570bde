/*
 * Converts TripEntity to and from a seventeen-element structure covering the trip's id, status,
 * start and end times, stations, locations, vehicle, product, timing settings and payment
 * document. The descriptor, childSerializers, the decode branches and the encode blocks all use
 * the same index per field, so a field change must be made at the same index in all four places.
 * Entries 1 and 16 must also line up with TripEntity.serializers(). Decoding fills nullable locals
 * and a presence mask in whatever order elements arrive. Encoding skips any field at its default
 * unless the encoder requests defaults, and it wraps the trip and station ids into TripIdEntity
 * and StationIdEntity.
 */
package app.entities

import datetime.Instant2
import datetime.InstantSerializer
import kotlin.time.Duration
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object TripEntitySerializer : GeneratedSerializer<TripEntity> {
    /**
     * Every element is marked optional, which matches serialize, since serialize may omit any of
     * them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.TripEntity", this@TripEntitySerializer, 17).also {
        it.addElement("id", isOptional = true)
        it.addElement("status", isOptional = true)
        it.addElement("startedAt", isOptional = true)
        it.addElement("startDockNumber", isOptional = true)
        it.addElement("isStartingDockPhysical", isOptional = true)
        it.addElement("startStationId", isOptional = true)
        it.addElement("startLocation", isOptional = true)
        it.addElement("vehicle", isOptional = true)
        it.addElement("productForTrip", isOptional = true)
        it.addElement("freePeriod", isOptional = true)
        it.addElement("rentalDetails", isOptional = true)
        it.addElement("extraTimeSettings", isOptional = true)
        it.addElement("lastKnownExtraTime", isOptional = true)
        it.addElement("endedAt", isOptional = true)
        it.addElement("endStationId", isOptional = true)
        it.addElement("endLocation", isOptional = true)
        it.addElement("paymentDocument", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<out KSerializer<*>> = emptyArray<KSerializer<*>>()

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only entries 1 and 16 of this array are used here, and they are wrapped with nullable
        // because status and paymentDocument can hold null.
        val tmp0_generatedSerializer = TripEntity.serializers()

        // Entries 0, 4, 9, 10 and 11 have no nullable wrapper. Their decode branches use
        // decodeSerializableElement or decodeBooleanElement instead of the nullable variants.
        return arrayOf(
            TripIdEntitySerializer,
            tmp0_generatedSerializer[1].nullable,
            InstantSerializer.nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            StationIdEntitySerializer.nullable,
            VehicleLocationEntitySerializer.nullable,
            VehicleEntitySerializer.nullable,
            ProductEntitySerializer.nullable,
            Duration.serializer(),
            RentalDetailsEntitySerializer,
            ExtraTimeSettingsEntitySerializer,
            ExtraTimeEntitySerializer.nullable,
            InstantSerializer.nullable,
            StationIdEntitySerializer.nullable,
            VehicleLocationEntitySerializer.nullable,
            tmp0_generatedSerializer[16].nullable
        )
    }

    override fun deserialize(decoder: Decoder): TripEntity {
        val tmp0_desc = descriptor

        var tmp0_flag = true

        // All locals start null except the boolean at index 4, which starts false. An element
        // absent from the input therefore reaches the constructor as null or false, with its mask
        // bit clear.
        var tmp1_local0: TripIdEntity? = null

        var tmp2_local1: TripStatus? = null

        var tmp3_local2: Instant2? = null

        var tmp4_local3: String? = null

        var tmp5_local4 = false

        var tmp6_local5: StationIdEntity? = null

        var tmp7_local6: VehicleLocationEntity? = null

        var tmp8_local7: VehicleEntity? = null

        var tmp9_local8: ProductEntity? = null

        var tmp10_local9: Duration? = null

        var tmp11_local10: RentalDetailsEntity? = null

        var tmp12_local11: ExtraTimeSettings2? = null

        var tmp13_local12: ExtraTimeEntity? = null

        var tmp14_local13: Instant2? = null

        var tmp15_local14: StationIdEntity? = null

        var tmp16_local15: VehicleLocationEntity? = null

        var tmp17_local16: SystemRepository? = null

        // Presence mask with bit 1 shl n for element n, from 0x1 for id up to 0x10000 for
        // paymentDocument. Input carrying only id, status and endedAt gives 0x1 or 0x2 or 0x2000 =
        // 0x2003.
        var tmp18_cont = 0

        val tmp19_input = decoder.beginStructure(tmp0_desc)

        // Looked up once per call and reused for elements 1 and 16.
        val tmp20_serializers = TripEntity.serializers()

        while (tmp0_flag) {
            // -1 is the value of CompositeDecoder.DECODE_DONE and ends the loop. Any index past 16
            // throws UnknownFieldException.
            when (val tmp21_index = tmp19_input.decodeElementIndex(tmp0_desc)) {
                -1 -> tmp0_flag = false

                0 -> {
                    // Passing the current local as the previous value hands an earlier result to
                    // the serializer when an element repeats. Every serializable branch below
                    // follows the same pattern.
                    tmp1_local0 = tmp19_input.decodeSerializableElement(tmp0_desc, 0, TripIdEntitySerializer, tmp1_local0)

                    tmp18_cont = tmp18_cont or 0x1
                }

                1 -> {
                    // The nullable decode variant accepts an explicit null in the input. The local
                    // then becomes null but the mask bit is still set, which differs from an
                    // absent element.
                    tmp2_local1 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 1, tmp20_serializers[1], tmp2_local1)

                    tmp18_cont = tmp18_cont or 0x2
                }

                2 -> {
                    tmp3_local2 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 2, InstantSerializer, tmp3_local2)

                    tmp18_cont = tmp18_cont or 0x4
                }

                3 -> {
                    tmp4_local3 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 3, String.serializer(), tmp4_local3)

                    tmp18_cont = tmp18_cont or 0x8
                }

                4 -> {
                    // Decoded as a primitive boolean, with no nullable handling.
                    tmp5_local4 = tmp19_input.decodeBooleanElement(tmp0_desc, 4)

                    tmp18_cont = tmp18_cont or 0x10
                }

                5 -> {
                    tmp6_local5 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 5, StationIdEntitySerializer, tmp6_local5)

                    tmp18_cont = tmp18_cont or 0x20
                }

                6 -> {
                    tmp7_local6 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 6, VehicleLocationEntitySerializer, tmp7_local6)

                    tmp18_cont = tmp18_cont or 0x40
                }

                7 -> {
                    tmp8_local7 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 7, VehicleEntitySerializer, tmp8_local7)

                    tmp18_cont = tmp18_cont or 0x80
                }

                8 -> {
                    tmp9_local8 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 8, ProductEntitySerializer, tmp9_local8)

                    tmp18_cont = tmp18_cont or 0x100
                }

                9 -> {
                    tmp10_local9 = tmp19_input.decodeSerializableElement(tmp0_desc, 9, Duration.serializer(), tmp10_local9)

                    tmp18_cont = tmp18_cont or 0x200
                }

                10 -> {
                    tmp11_local10 = tmp19_input.decodeSerializableElement(tmp0_desc, 10, RentalDetailsEntitySerializer, tmp11_local10)

                    tmp18_cont = tmp18_cont or 0x400
                }

                11 -> {
                    tmp12_local11 = tmp19_input.decodeSerializableElement(tmp0_desc, 11, ExtraTimeSettingsEntitySerializer, tmp12_local11)

                    tmp18_cont = tmp18_cont or 0x800
                }

                12 -> {
                    tmp13_local12 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 12, ExtraTimeEntitySerializer, tmp13_local12)

                    tmp18_cont = tmp18_cont or 0x1000
                }

                13 -> {
                    tmp14_local13 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 13, InstantSerializer, tmp14_local13)

                    tmp18_cont = tmp18_cont or 0x2000
                }

                14 -> {
                    tmp15_local14 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 14, StationIdEntitySerializer, tmp15_local14)

                    tmp18_cont = tmp18_cont or 0x4000
                }

                15 -> {
                    tmp16_local15 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 15, VehicleLocationEntitySerializer, tmp16_local15)

                    tmp18_cont = tmp18_cont or 0x8000
                }

                16 -> {
                    tmp17_local16 = tmp19_input.decodeNullableSerializableElement(tmp0_desc, 16, tmp20_serializers[16], tmp17_local16)

                    tmp18_cont = tmp18_cont or 0x10000
                }

                else -> throw UnknownFieldException(tmp21_index)
            }
        }

        tmp19_input.endStructure(tmp0_desc)

        // The mask goes first, then the seventeen values in descriptor order. Several locals share
        // a type, such as the two Instant2, two StationIdEntity and two VehicleLocationEntity
        // locals, so swapping arguments of the same type would compile and pass values to the
        // wrong parameters.
        return TripEntity(tmp18_cont, tmp1_local0, tmp2_local1, tmp3_local2, tmp4_local3, tmp5_local4, tmp6_local5, tmp7_local6, tmp8_local7, tmp9_local8, tmp10_local9, tmp11_local10, tmp12_local11, tmp13_local12, tmp14_local13, tmp15_local14, tmp16_local15, tmp17_local16)
    }

    override fun serialize(encoder: Encoder, value: TripEntity) {
        val tmp0_desc = descriptor

        val tmp1_output = encoder.beginStructure(tmp0_desc)

        // The id is written only when defaults are requested or it is non-empty. It is wrapped in
        // TripIdEntity so that TripIdEntitySerializer can encode it.
        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 0) || value.tripId != "") {
            tmp1_output.encodeSerializableElement(tmp0_desc, 0, TripIdEntitySerializer, TripIdEntity(value.tripId))
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 1) || value.status != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 1, TripEntity.serializers()[1], value.status)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 2) || value.startedAt != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 2, InstantSerializer, value.startedAt)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 3) || value.startDockNumber != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 3, String.serializer(), value.startDockNumber)
        }

        // The boolean is written only when it is true or defaults are requested, which mirrors its
        // false starting value in deserialize.
        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 4) || value.isStartingDockPhysical) {
            tmp1_output.encodeBooleanElement(tmp0_desc, 4, value.isStartingDockPhysical)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 5) || value.startStationId != null) {
            // startStationId is wrapped into StationIdEntity only when it is non-null. The nested
            // let calls do nothing beyond that wrapping, and a null stays null for the nullable
            // encode call.
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 5, StationIdEntitySerializer, value.startStationId?.let {
                (it).let {
                    StationIdEntity(it)
                }
            })
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 6) || value.startLocation != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 6, VehicleLocationEntitySerializer, value.startLocation)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 7) || value.vehicle != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 7, VehicleEntitySerializer, value.vehicle)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 8) || value.productForTrip != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 8, ProductEntitySerializer, value.productForTrip)
        }

        // With defaults off, a zero freePeriod is skipped, so decoding that output leaves the
        // local null and bit 0x200 clear.
        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 9) || value.freePeriod != Duration.ZERO) {
            tmp1_output.encodeSerializableElement(tmp0_desc, 9, Duration.serializer(), value.freePeriod)
        }

        // The value is compared against a freshly built RentalDetailsEntity(), so whether it is
        // omitted depends on how that class defines equality. An equal value is left out when
        // defaults are off.
        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 10) || value.rentalDetails != RentalDetailsEntity()) {
            tmp1_output.encodeSerializableElement(tmp0_desc, 10, RentalDetailsEntitySerializer, value.rentalDetails)
        }

        // Skipped only when the value equals ExtraTimeSettings2(false, 0, 0, 0). Any other value,
        // or defaults turned on, writes it.
        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 11) || value.extraTimeSettings != ExtraTimeSettings2(false, 0, 0, 0)) {
            tmp1_output.encodeSerializableElement(tmp0_desc, 11, ExtraTimeSettingsEntitySerializer, value.extraTimeSettings)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 12) || value.lastKnownExtraTime != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 12, ExtraTimeEntitySerializer, value.lastKnownExtraTime)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 13) || value.endedAt != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 13, InstantSerializer, value.endedAt)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 14) || value.endStationId != null) {
            // Same null-preserving wrapping as for startStationId at index 5.
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 14, StationIdEntitySerializer, value.endStationId?.let {
                (it).let {
                    StationIdEntity(it)
                }
            })
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 15) || value.endLocation != null) {
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 15, VehicleLocationEntitySerializer, value.endLocation)
        }

        if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 16) || value.paymentDocument != null) {
            // Uses entry 16 of TripEntity.serializers(), the same lookup that deserialize and
            // childSerializers use for this index.
            tmp1_output.encodeNullableSerializableElement(tmp0_desc, 16, TripEntity.serializers()[16], value.paymentDocument)
        }

        // The structure is closed after all seventeen checks, so the output holds only the
        // elements that passed them, in index order.
        tmp1_output.endStructure(tmp0_desc)
    }
}
