package app.graphql.adapters

import app.graphql.PointLatLng

/**
 * Reads and writes PointLatLng. Both coordinates are optional, so a missing lat or lng stays null
 * instead of failing the parse.
 */
object PointLatLngAdapter : l3.a_2<PointLatLng> {
    val RESPONSE_NAMES = listOf("lat", "lng")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): PointLatLng {
        var lat: Double? = null
        var lng: Double? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> lat = l3.c_2.j.a(reader, customScalarAdapters)
                1 -> lng = l3.c_2.j.a(reader, customScalarAdapters)
                else -> break
            }
        }
        return PointLatLng(
            lat = lat,
            lng = lng
        )
    }

    /**
     * Both keys are always written in RESPONSE_NAMES order, with null values passed on as they
     * are.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: PointLatLng) {
        writer.j0("lat")
        l3.c_2.j.b(writer, customScalarAdapters, value.lat)
        writer.j0("lng")
        l3.c_2.j.b(writer, customScalarAdapters, value.lng)
    }
}
