package app.graphql.adapters

import app.graphql.Coord
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object LatLngAdapter : a_2<Coord> {
    val RESPONSE_NAMES: List<String> = listOf("lat", "lng")

    /**
     * Both coordinates are optional: a missing key leaves its value null instead of failing, and a
     * repeated key keeps the last one read.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): Coord {
        var lat: Double? = null
        var lng: Double? = null

        loop@ while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> lat = c_2.j.a(reader, customScalarAdapters)
                1 -> lng = c_2.j.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return Coord(
            lat = lat,
            lng = lng,
        )
    }

    /**
     * Both keys are always emitted, in RESPONSE_NAMES order.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2, value: Coord) {
        writer.j0("lat")
        c_2.j.b(writer, customScalarAdapters, value.lat)

        writer.j0("lng")
        c_2.j.b(writer, customScalarAdapters, value.lng)
    }
}
