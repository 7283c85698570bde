package app.graphql.adapters

import app.graphql.LockFence

/**
 * Reads and writes LockFence. Neither coordinate is required, so an object with no lat or lng
 * yields LockFence(null, null) without error.
 */
object LatLngAdapter2 : l3.a_2<LockFence> {
    val RESPONSE_NAMES = listOf("lat", "lng")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): LockFence {
        var lat: Double? = null
        var lng: Double? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> lat = l3.c_2.j.a(reader, customScalarAdapters)
                1 -> lng = l3.c_2.j.a(reader, customScalarAdapters)
                else -> break
            }
        }
        return LockFence(
            lat = lat,
            lng = lng
        )
    }

    /**
     * Both keys are always written, in the same order as RESPONSE_NAMES, even when the values are
     * null.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: LockFence) {
        writer.j0("lat")
        l3.c_2.j.b(writer, customScalarAdapters, value.lat)
        writer.j0("lng")
        l3.c_2.j.b(writer, customScalarAdapters, value.lng)
    }
}
