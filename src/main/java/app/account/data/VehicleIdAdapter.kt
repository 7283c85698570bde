package app.account.data

import app.request.ATMPartner

object VehicleIdAdapter : l3.a_2<StationAvailability> {
    val responseNames: List<String> = listOf(
		    "id"

    )

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): StationAvailability {
        var atmPartner: ATMPartner? = null
        while (true) {
            when (reader.c0(responseNames)) {
                // The string under "id" is compared with each ATMPartner rawValue. No match gives
                // UNKNOWN__, and a null string throws at nextString()!!.
                0 -> atmPartner = reader.nextString()!!.let { rawValue -> ATMPartner.values().find { it.rawValue == rawValue } ?: ATMPartner.UNKNOWN__ }
                else -> break
            }
        }
        // If "id" never appears, atmPartner!! throws NullPointerException.
        return StationAvailability(
        atmPartner = atmPartner!!
        )
    }

    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: StationAvailability) {
        writer.j0("id")
        // The rawValue is written under "id", so UNKNOWN__ writes its own rawValue.
        writer.v(value.atmPartner.rawValue)
    }
}
