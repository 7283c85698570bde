/*
 * Converts PriceMatrixToVehicleCategoryEntity to and from a three-element structure: a price
 * matrix, a type and a vehicle category. Element 0 always goes through
 * PriceMatrixEntitySerializer, while elements 1 and 2 use the entries at the same indices of
 * PriceMatrixToVehicleCategoryEntity.serializers(), so that array must stay aligned with the
 * descriptor order. Decoding gathers elements into nullable locals plus a presence mask before
 * building the object. Encoding writes the matrix and the category unconditionally, and the type
 * only when it differs from its default.
 */
package app.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object PriceMatrixToVehicleCategoryEntitySerializer :
        GeneratedSerializer<PriceMatrixToVehicleCategoryEntity> {
  override val descriptor: SerialDescriptor =
          PluginGeneratedSerialDescriptor(
                          "no.talrebex.jalritia.data.local.entities.PriceMatrixToVehicleCategoryEntity",
                          this@PriceMatrixToVehicleCategoryEntitySerializer,
                          3
                  )
                  .also {
                    // These optional flags agree with serialize below: type is optional and may be
                    // left out of the output, while the other two elements are always written.
                    it.addElement("priceMatrix", isOptional = false)
                    it.addElement("type", isOptional = true)
                    it.addElement("vehicleCategory", isOptional = false)
                  }
  override fun typeParametersSerializers(): Array<out KSerializer<*>> = emptyArray<KSerializer<*>>()

  override fun childSerializers(): Array<KSerializer<*>> {
    val tmp0_generatedSerializer = PriceMatrixToVehicleCategoryEntity.serializers()

    return arrayOf(
            PriceMatrixEntitySerializer,
            tmp0_generatedSerializer[1],
            tmp0_generatedSerializer[2]
    )
  }

  override fun deserialize(decoder: Decoder): PriceMatrixToVehicleCategoryEntity {
    val tmp0_desc = descriptor

    // Looked up once per call, using the same lookup that childSerializers uses for elements 1 and
    // 2.
    val tmp1_generatedSerializer = PriceMatrixToVehicleCategoryEntity.serializers()

    var tmp2_flag = true

    var tmp3_local0: PriceMatrixEntity? = null

    var tmp4_local1: ConnectionPriceMatrixType? = null

    var tmp5_local2: VehicleCategory3? = null

    // Presence mask with 0x1 for the matrix, 0x2 for the type and 0x4 for the category. Input
    // without a type gives 0x5, and the locals for any missing elements are still null when passed
    // to the constructor.
    var tmp6_cont = 0

    val tmp7_input = decoder.beginStructure(tmp0_desc)

    while (tmp2_flag) {
      when (val tmp8_index = tmp7_input.decodeElementIndex(tmp0_desc)) {
        CompositeDecoder.DECODE_DONE -> tmp2_flag = false
        0 -> {

          // The current local is passed as the previous value, so if an element appears twice the
          // serializer receives the earlier result. The mask bit is set either way.
          tmp3_local0 =
                  tmp7_input.decodeSerializableElement(
                          tmp0_desc,
                          0,
                          PriceMatrixEntitySerializer,
                          tmp3_local0
                  )

          tmp6_cont = tmp6_cont or 0x1
        }
        1 -> {

          tmp4_local1 =
                  tmp7_input.decodeSerializableElement(
                          tmp0_desc,
                          1,
                          tmp1_generatedSerializer[1],
                          tmp4_local1
                  )

          tmp6_cont = tmp6_cont or 0x2
        }
        2 -> {

          tmp5_local2 =
                  tmp7_input.decodeSerializableElement(
                          tmp0_desc,
                          2,
                          tmp1_generatedSerializer[2],
                          tmp5_local2
                  )

          tmp6_cont = tmp6_cont or 0x4
        }

        else -> throw UnknownFieldException(tmp8_index)
      }
    }

    tmp7_input.endStructure(tmp0_desc)

    return PriceMatrixToVehicleCategoryEntity(
            tmp6_cont,
            tmp3_local0,
            tmp4_local1,
            tmp5_local2
    )
  }

  override fun serialize(encoder: Encoder, value: PriceMatrixToVehicleCategoryEntity) {
    val tmp0_desc = descriptor

    val tmp1_output = encoder.beginStructure(tmp0_desc)

    tmp1_output.encodeSerializableElement(tmp0_desc, 0, PriceMatrixEntitySerializer, value.priceMatrix)

    // With defaults off, a type equal to ConnectionPriceMatrixType.UNKNOWN is left out of the
    // output. Decoding that output leaves the type local null and bit 0x2 clear.
    if (tmp1_output.shouldEncodeElementDefault(tmp0_desc, 1) ||
                    value.type != ConnectionPriceMatrixType.UNKNOWN
    ) {
      tmp1_output.encodeSerializableElement(
              tmp0_desc,
              1,
              PriceMatrixToVehicleCategoryEntity.serializers()[1],
              value.type
      )
    }

    tmp1_output.encodeSerializableElement(
            tmp0_desc,
            2,
            PriceMatrixToVehicleCategoryEntity.serializers()[2],
            value.vehicleCategory
    )

    tmp1_output.endStructure(tmp0_desc)
  }
}
