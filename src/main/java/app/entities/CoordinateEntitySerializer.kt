/*
 * Converts CoordinateEntity to and from a two-element structure of doubles, with latitude at index
 * 0 and longitude at index 1. The descriptor fixes those indices, and childSerializers lists one
 * element serializer per index in the same order. deserialize reads elements in whatever order the
 * decoder reports them and tracks which ones arrived. serialize drops either coordinate equal to
 * 0.0 unless the encoder asks for defaults.
 */
package app.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CoordinateEntitySerializer : GeneratedSerializer<CoordinateEntity> {
  override val descriptor: SerialDescriptor =
          PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.CoordinateEntity", this@CoordinateEntitySerializer, 2).also {
            it.addElement("latitude", isOptional = true)
            it.addElement("longitude", isOptional = true)
          }
  override fun typeParametersSerializers(): Array<out KSerializer<*>> = emptyArray<KSerializer<*>>()

  override fun childSerializers(): Array<KSerializer<*>> {

    return arrayOf(Double.serializer(),Double.serializer(),)
  }

  override fun deserialize(decoder: Decoder): CoordinateEntity {
    val tmp0_desc = descriptor
    var tmp0_flag = true
    var tmp1_local0 = 0.0
    var tmp2_local1 = 0.0

    // Bit mask of the elements seen: 0x1 for latitude and 0x2 for longitude. Input with only
    // longitude yields 0x2, which is passed as the constructor's first argument.
    var tmp4_cont = 0

    val tmp5_input = decoder.beginStructure(tmp0_desc)

    while (tmp0_flag) {
      when (val tmp6_index = tmp5_input.decodeElementIndex(tmp0_desc)) {
        CompositeDecoder.DECODE_DONE -> tmp0_flag = false
        0 -> {

          tmp1_local0 = tmp5_input.decodeDoubleElement(tmp0_desc, 0)

          tmp4_cont = tmp4_cont or 0x1
        }
        1 -> {

          tmp2_local1 = tmp5_input.decodeDoubleElement(tmp0_desc, 1)

          tmp4_cont = tmp4_cont or 0x2
        }

        else -> throw UnknownFieldException(tmp6_index)
      }
    }

    tmp5_input.endStructure(tmp0_desc)

    return CoordinateEntity(tmp4_cont,tmp1_local0,tmp2_local1,)
  }

  override fun serialize(encoder: Encoder, value: CoordinateEntity) {
    val tmp0_desc = descriptor

    val tmp1_output = encoder.beginStructure(tmp0_desc)

    // compareTo rather than != decides what counts as the default. -0.0 compares below 0.0 and NaN
    // compares above it, so both are written, while an exact 0.0 is skipped.
    if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 0) || !value.latitude.compareTo(0.0).equals(0)) {
      tmp1_output.encodeDoubleElement(tmp0_desc, 0, value.latitude)
    }

    if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 1) || !value.longitude.compareTo(0.0).equals(0)) {
      tmp1_output.encodeDoubleElement(tmp0_desc, 1, value.longitude)
    }

    tmp1_output.endStructure(tmp0_desc)
  }

}
