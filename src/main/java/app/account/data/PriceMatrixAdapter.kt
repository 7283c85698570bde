/*
 * Converts a ConnectionPriceMatrix, made of a nested price matrix object and two enum strings,
 * between JSON and the model. The nested object goes through FragmentComponentD wrapped by
 * obj(false). The type and vehicle category strings are matched against their enums' raw values.
 * toJson reverses each step in the same field order.
 */
package app.account.data

import app.request.RemoteConnectionPriceMatrixType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import no.talrebex.jalritia.type.VehicleCategory2

object PriceMatrixAdapter : Adapter<ConnectionPriceMatrix> {
  val FIELD_NAMES = listOf(
    "priceMatrix",
    "type",
    "vehicleCategory"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConnectionPriceMatrix {
    var priceMatrix: MapFragment? = null
    var type: RemoteConnectionPriceMatrixType? = null
    var vehicleCategory2: VehicleCategory2? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj(false) wraps FragmentComponentD so that it opens and closes the nested JSON object
        // itself, without buffering it first.
        0 -> priceMatrix = FragmentComponentD.obj(false).fromJson(reader, customScalarAdapters as CustomScalarAdapters)
        1 -> {
          val _v = reader.nextString()!!
          type = RemoteConnectionPriceMatrixType.values().find { it.rawValue == _v } ?: RemoteConnectionPriceMatrixType.UNKNOWN__
        }
        2 -> {
          val _v = reader.nextString()!!
          vehicleCategory2 = VehicleCategory2.values().find { it.rawValue == _v } ?: VehicleCategory2.UNKNOWN__
        }
        else -> break@loop
      }
    }
    // All three keys must be present. Unknown enum strings still pass because they become
    // UNKNOWN__, but a missing key makes !! throw.
    return ConnectionPriceMatrix(
      priceMatrix = priceMatrix!!,
      type = type!!,
      vehicleCategory = vehicleCategory2!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ConnectionPriceMatrix) {
    writer.name("priceMatrix")
    FragmentComponentD.obj(false).toJson(writer, customScalarAdapters as CustomScalarAdapters, value.priceMatrix)

    writer.name("type")
    writer.value(value.type.rawValue)

    writer.name("vehicleCategory")
    writer.value(value.vehicleCategory.rawValue)

  }
}
