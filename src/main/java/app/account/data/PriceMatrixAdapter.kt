package app.account.data

import app.request.RemoteConnectionPriceMatrixType
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import no.talrebex.jalritia.type.VehicleCategory2
import p3.JsonReader
import p3.JsonWriter

/**
 * priceMatrix, type and vehicleCategory are all required. A missing one throws at the matching !!
 * in a().
 */
object PriceMatrixAdapter : Adapter<ConnectionPriceMatrix> {
  val FIELD_NAMES = listOf(
    "priceMatrix",
    "type",
    "vehicleCategory"
  )

  override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConnectionPriceMatrix {
    var priceMatrix: MapFragment? = null
    var type: RemoteConnectionPriceMatrixType? = null
    var vehicleCategory2: VehicleCategory2? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> priceMatrix = Adapters.b(FragmentComponentD, false).a(reader, customScalarAdapters as CustomScalarAdapters)
        // Unknown type or category strings fall back to UNKNOWN__ instead of failing, so new
        // server values still parse. A JSON null throws at nextString()!!.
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
    return ConnectionPriceMatrix(
      priceMatrix = priceMatrix!!,
      type = type!!,
      vehicleCategory = vehicleCategory2!!
    )
  }

  override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ConnectionPriceMatrix) {
    writer.name("priceMatrix")
    Adapters.b(FragmentComponentD, false).b(writer, customScalarAdapters as CustomScalarAdapters, value.priceMatrix)

    // Enums are written as their raw strings, the form a() matches on.
    writer.name("type")
    writer.value(value.type.rawValue)

    writer.name("vehicleCategory")
    writer.value(value.vehicleCategory.rawValue)

  }
}
