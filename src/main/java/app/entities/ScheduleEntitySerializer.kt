/*
 * Converts ScheduleEntity to and from a structure of six elements. startTime, endTime and allHours
 * are required, while startDate, endDate and daysOfWeek may be absent or null. The descriptor
 * built in init fixes element indexes 0 to 5, which childSerializers, deserialize and serialize
 * share. Decoding loops until the format reports no more elements, sets one mask bit per element
 * read and passes the mask to the ScheduleEntity constructor. Encoding always writes the three
 * required elements, and writes each nullable one only when it is non-null or the format asks for
 * defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import datetime.Instant2
import datetime.InstantSerializer
import datetime.TimeOfDay
import datetime.TimeOfDaySerializer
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

object ScheduleEntitySerializer : GeneratedSerializer<ScheduleEntity> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor(
            "no.talrebex.jalritia.data.local.entities.ScheduleEntity",
            this,
            6
        )
        // false marks startTime as required. The three required elements come first, followed by
        // the optional ones.
        serialDesc.addElement("startTime", false)
        serialDesc.addElement("endTime", false)
        serialDesc.addElement("allHours", false)
        // true lets startDate be missing from the input.
        serialDesc.addElement("startDate", true)
        serialDesc.addElement("endDate", true)
        serialDesc.addElement("daysOfWeek", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = ScheduleEntity.childSerializers
        // The date serializers are wrapped as nullable because these elements may hold an explicit
        // null, not only be left out.
        val startDateSerializer = InstantSerializer.nullable
        val endDateSerializer = InstantSerializer.nullable
        @Suppress("UNCHECKED_CAST")
        val daysOfWeekSerializer = (childSerializers[5] as KSerializer<List<*>>).nullable
        return arrayOf(
            TimeOfDaySerializer,
            TimeOfDaySerializer,
            Boolean.serializer(),
            startDateSerializer,
            endDateSerializer,
            daysOfWeekSerializer
        )
    }

    override fun deserialize(decoder: Decoder): ScheduleEntity {
        val serialDesc = descriptor
        val output = decoder.beginStructure(serialDesc)
        val childSerializers = ScheduleEntity.childSerializers
        // startTime and endTime stay null if the input lacks them. They are passed on with the
        // mask rather than checked here.
        var startTime: TimeOfDay? = null
        var endTime: TimeOfDay? = null
        var startDate: Instant2? = null
        var endDate: Instant2? = null
        var daysOfWeek: List<*>? = null
        // bitMask records which elements were present in the input
        var bitMask = 0
        // allHours stays false when absent, and only bit 4 of the mask shows whether it was read.
        var allHours = false
        var decoding = true
        while (decoding) {
            val index = output.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    startTime = output.decodeSerializableElement(serialDesc, 0, TimeOfDaySerializer, startTime)
                    // Element n sets bit 1 shl n, so an input with all six elements yields
                    // 1+2+4+8+16+32 = 63.
                    bitMask = bitMask or 1
                }
                1 -> {
                    endTime = output.decodeSerializableElement(serialDesc, 1, TimeOfDaySerializer, endTime)
                    bitMask = bitMask or 2
                }
                2 -> {
                    allHours = output.decodeBooleanElement(serialDesc, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    // The nullable variant accepts an explicit null in the input and leaves
                    // startDate null.
                    startDate = output.decodeNullableSerializableElement(serialDesc, 3, InstantSerializer, startDate)
                    bitMask = bitMask or 8
                }
                4 -> {
                    endDate = output.decodeNullableSerializableElement(serialDesc, 4, InstantSerializer, endDate)
                    bitMask = bitMask or 16
                }
                5 -> {
                    @Suppress("UNCHECKED_CAST")
                    daysOfWeek = output.decodeNullableSerializableElement(
                        serialDesc,
                        5,
                        childSerializers[5] as KSerializer<List<*>>,
                        daysOfWeek
                    )
                    bitMask = bitMask or 32
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened above, and must run after the loop.
        output.endStructure(serialDesc)
        return ScheduleEntity(bitMask, startTime, endTime, allHours, startDate, endDate, daysOfWeek)
    }

    override fun serialize(encoder: Encoder, value: ScheduleEntity) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // The required elements are written every time, with no default check.
        output.encodeSerializableElement(serialDesc, 0, TimeOfDaySerializer, value.startTime)
        output.encodeSerializableElement(serialDesc, 1, TimeOfDaySerializer, value.endTime)
        output.encodeBooleanElement(serialDesc, 2, value.allHours)
        // Null optional elements are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.startDate != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, InstantSerializer, value.startDate)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.endDate != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, InstantSerializer, value.endDate)
        }
        // Only null counts as default here, so an empty daysOfWeek list is still written.
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.daysOfWeek != null) {
            @Suppress("UNCHECKED_CAST")
            output.encodeNullableSerializableElement(
                serialDesc,
                5,
                ScheduleEntity.childSerializers[5] as KSerializer<List<*>>,
                value.daysOfWeek
            )
        }
        output.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
