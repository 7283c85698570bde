package app.account.data

object OnVehicleAdapter : l3.a_2<Vehicle> {
    val responseNames: List<String> = listOf(
		    "__typename"

    )

    /**
     * A missing __typename is caught only after the fragment has been read, when the !! in the
     * return throws.
     */
    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): Vehicle {
        var typename: String? = null
        while (true) {
            when (reader.c0(responseNames)) {
                0 -> typename = l3.c_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment's fields are read again from the start of the same object
        reader.e0()
        val vehicleFields = VehicleFieldsAdapter.readVehicleFields(reader, customScalarAdapters)

        return Vehicle(
        __typename = typename!!,
        vehicleFields = vehicleFields
        )
    }

    /**
     * The fragment's fields go into the same object right after __typename, not under a nested
     * key.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: Vehicle) {
        writer.j0("__typename")
        l3.c_2.a.b(writer, customScalarAdapters, value.__typename)
        
        VehicleFieldsAdapter.writeVehicleFields(writer, customScalarAdapters, value.vehicleFields)
        
    }
}
