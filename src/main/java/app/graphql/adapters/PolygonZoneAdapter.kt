package app.graphql.adapters

import app.graphql.AreaTrip2
import app.graphql.PolygonPoint
import app.graphql.StationAvailability

/**
 * Reads and writes AreaTrip2. id, polygon and configurations are required. fillColour and
 * strokeColour may be absent.
 */
object PolygonZoneAdapter : l3.a_2<AreaTrip2> {
    val RESPONSE_NAMES = listOf("id", "fillColour", "strokeColour", "polygon", "configurations")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): AreaTrip2 {
        var id: String? = null
        var fillColour: String? = null
        var strokeColour: String? = null
        var polygon: MutableList<PolygonPoint>? = null
        var configurations: MutableList<StationAvailability>? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> id = l3.c_2.a.a(reader, customScalarAdapters)
                1 -> fillColour = l3.c_2.i.a(reader, customScalarAdapters)
                2 -> strokeColour = l3.c_2.i.a(reader, customScalarAdapters)
                // Points are appended in the order received. A polygon of 4 points is read as the
                // same 4 points in the same order, and b writes them back in that order.
                3 -> {
                    val listAdapter = l3.c_2.b(LatLngAdapter3, false)
                    reader.g()
                    polygon = ArrayList<PolygonPoint>().apply {
                        while (reader.hasNext()) {
                            add(listAdapter.a(reader, customScalarAdapters))
                        }
                        reader.e()
                    }
                }
                4 -> {
                    val listAdapter = l3.c_2.b(StationAvailability2Adapter, true)
                    // Each configuration is read through its adapter until the list has no next
                    // element. An empty list is accepted.
                    reader.g()
                    configurations = ArrayList<StationAvailability>().apply {
                        while (reader.hasNext()) {
                            add(listAdapter.a(reader, customScalarAdapters))
                        }
                        reader.e()
                    }
                }
                else -> break
            }
        }
        // A response missing id, polygon or configurations throws NullPointerException at the !!
        // here. Empty lists pass, since only absence leaves them null.
        return AreaTrip2(
            id = id!!,
            fillColour = fillColour,
            strokeColour = strokeColour,
            polygon = polygon!!,
            configurations = configurations!!
        )
    }

    /**
     * Writes the fields in RESPONSE_NAMES order. Each list is written with the same element
     * adapter used to read it.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: AreaTrip2) {
        writer.j0("id")
        l3.c_2.a.b(writer, customScalarAdapters, value.id)
        writer.j0("fillColour")
        l3.c_2.i.b(writer, customScalarAdapters, value.fillColour)
        writer.j0("strokeColour")
        l3.c_2.i.b(writer, customScalarAdapters, value.strokeColour)
        writer.j0("polygon")
        l3.c_2.b(LatLngAdapter3, false).let { listAdapter ->
            writer.g()
            for (v in value.polygon) listAdapter.b(writer, customScalarAdapters, v)
            writer.e()
        }
        writer.j0("configurations")
        l3.c_2.b(StationAvailability2Adapter, true).let { listAdapter ->
            writer.g()
            for (v in value.configurations) listAdapter.b(writer, customScalarAdapters, v)
            writer.e()
        }
    }
}
