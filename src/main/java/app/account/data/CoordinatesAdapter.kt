package app.account.data

object CoordinatesAdapter : l3.a_2<Coordinates> {
    val responseNames: List<String> = listOf(
		    "lat",
		    "lng"

    )

    /**
     * Both coordinates are optional. A missing lat or lng stays null without throwing, so callers
     * may get a pair with only one side set.
     */
    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): Coordinates {
        var lat: Double? = null
        var lng: Double? = null
        while (true) {
            when (reader.c0(responseNames)) {
                0 -> lat = l3.c_2.j.a(reader, customScalarAdapters)
                1 -> lng = l3.c_2.j.a(reader, customScalarAdapters)
                else -> break
            }
        }
        return Coordinates(
        lat = lat,
        lng = lng
        )
    }

    /**
     * Null values are written as they are, and lat always comes before lng.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: Coordinates) {
        writer.j0("lat")
        l3.c_2.j.b(writer, customScalarAdapters, value.lat)
        writer.j0("lng")
        l3.c_2.j.b(writer, customScalarAdapters, value.lng)
    }
}
