package app.account.data

object LocationDataAdapter : l3.a_2<LocationData> {
    val responseNames: List<String> = listOf(
		    "location"

    )

    /**
     * location is required, and if it is absent the !! in the return throws NullPointerException.
     * Its lat and lng may still be null.
     */
    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): LocationData {
        var location: Coordinates? = null
        while (true) {
            when (reader.c0(responseNames)) {
                0 -> location = l3.c_2.b(CoordinatesAdapter, false).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return LocationData(
        location = location!!
        )
    }

    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: LocationData) {
        writer.j0("location")
        l3.c_2.b(CoordinatesAdapter, false).b(writer, customScalarAdapters, value.location)
    }
}
